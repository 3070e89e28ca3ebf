package com.cyvotec.LibOpenGL;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Color;
import android.util.Log;
import com.cyvotec.OpenGLSupport.Texture2D;

import javax.microedition.khronos.opengles.GL10;

public class LibGraphics {
 
	LibFile libFile;
	
	// * * * * * * * * * * * * 
	// GID    
	// * * * * * * * * * * * * 
	public GID[] gid = null;
	public class GID {
		public BitmapInfo[] img;
		public String  strRes;
		public int     nIdx, nTotalImage ;
		boolean bLock ,bSet;
		int  nType, nMergeW, nMergeH;  
		
		SpriteData[] spr;
	}

	public class BitmapInfo {
		Bitmap img; 
		Texture2D texture;
		boolean bDodge;

		float nCenterX;
		float nCenterY;
		float nCenterW;
		float nCenterH;
	}

	public static class SpriteData {
		public float nX, nY, nWidth, nHeight; 
	}

	// Loads the GID resource idx into an empty GID slot
    public void loadGID(GL10 gl, int idx, float scale, Bitmap.Config cfg, boolean _bLock) {
    	if (getGIDIdx(idx) != -1)
    	{
    		Log.d("TEST", " ERROR!!!!!!! loadGID ---->  GID loaded!! !!!!! ");
    		return;
    	}

 
    	int nGIDIdx = findEmptyGID();
    	if (nGIDIdx==-1) {
    		Log.d("TEST", " ERROR!!!!!!! loadGID ----> can't find empty GID array!!!!! ");
    		return;
    	}

    	gid[nGIDIdx] = new GID();
    	gid[nGIDIdx].nIdx = idx;
    	gid[nGIDIdx].bLock = _bLock;

    	byte[] buff = libFile.loadFileFromRes(idx);

    	if (buff == null) {
    		gid[nGIDIdx] = null;
    		Log.d("TEST", " ERROR!!!!!!! loadGID ----> can't find FILE!!!!! ");
    		return;
    	}

    	libFile.nLoadFilePos = 0;
    	
    	char sig0 = (char) libFile.fsReadUint8(buff);		// 'G'
    	char sig1 = (char) libFile.fsReadUint8(buff);		// 'B'
    	char ver = (char) libFile.fsReadUint8(buff);			// version

    	if (sig0 != 'G' || sig1 != 'B') {
    		return;
    	}

    	if (ver >= '7') {
    		gid[nGIDIdx].nTotalImage = libFile.fsReadUint16(buff);
    		gid[nGIDIdx].img = new BitmapInfo[gid[nGIDIdx].nTotalImage];

    		gid[nGIDIdx].nType = 0;
    		if (ver>='8'){
    			gid[nGIDIdx].nType = libFile.fsReadUint8(buff);
    			gid[nGIDIdx].nMergeW = libFile.fsReadUint16(buff);
    			gid[nGIDIdx].nMergeH = libFile.fsReadUint16(buff);
    		}

    		// -------------------- SPRITE_MODE!!!
    		if (gid[nGIDIdx].nType == 1){ 
    			gid[nGIDIdx].spr = new SpriteData[gid[nGIDIdx].nTotalImage];
    			for (int i = 0; i < gid[nGIDIdx].nTotalImage; i++) 
    			{
    				gid[nGIDIdx].spr[i] = new SpriteData(); 
    				gid[nGIDIdx].spr[i].nX = libFile.fsReadUint16(buff) * scale;  // 다이나믹 해상도 적용
    				gid[nGIDIdx].spr[i].nY = libFile.fsReadUint16(buff) * scale; 
    				gid[nGIDIdx].spr[i].nWidth = libFile.fsReadUint16(buff) * scale; 
    				gid[nGIDIdx].spr[i].nHeight = libFile.fsReadUint16(buff) * scale; 
    			}

    			for (int i = 0; i < gid[nGIDIdx].nTotalImage; i++) 
    			{
    				gid[nGIDIdx].img[i] = new BitmapInfo(); 
    				// 사용하지 않는 값 5개 건너뜀
    				libFile.fsReadUint16(buff);
    				libFile.fsReadUint16(buff);
    				libFile.fsReadUint16(buff);
    				libFile.fsReadUint16(buff);
    				libFile.fsReadUint16(buff);
    				gid[nGIDIdx].img[i].nCenterX = libFile.fsReadUint16(buff) * scale;
    				gid[nGIDIdx].img[i].nCenterY = libFile.fsReadUint16(buff) * scale;
    				gid[nGIDIdx].img[i].nCenterW = libFile.fsReadUint16(buff) * scale;
    				gid[nGIDIdx].img[i].nCenterH = libFile.fsReadUint16(buff) * scale;
    				libFile.fsReadUint8(buff);
    				gid[nGIDIdx].img[i].bDodge = (libFile.fsReadUint8(buff) != 0);
    			}

    			// the whole sprite sheet follows as a single image
    			Bitmap imgTemp = BitmapFactory.decodeByteArray(buff, libFile.nLoadFilePos, (buff.length - libFile.nLoadFilePos));

    			int w = imgTemp.getWidth();
    			int h = imgTemp.getHeight();
    			if (scale != 1f) {
    				gid[nGIDIdx].img[0].img = Bitmap.createScaledBitmap(imgTemp, (int) (w * scale), (int) (h * scale),true);
    				gid[nGIDIdx].img[0].texture = new Texture2D(gl, gid[nGIDIdx].img[0].img);
    			} else gid[nGIDIdx].img[0].texture = new Texture2D(gl, imgTemp );

    			if(imgTemp!=null){imgTemp.recycle();} 
    			if(gid[nGIDIdx].img[0].img!=null){gid[nGIDIdx].img[0].img.recycle();}

    			// SPRITE TEXTURE COORDINATE 
    			for (int i = 0; i < gid[nGIDIdx].nTotalImage; i++) {
    				gid[nGIDIdx].spr[i].nX = gid[nGIDIdx].spr[i].nX * gid[nGIDIdx].img[0].texture.texWidthRatio; 
    				gid[nGIDIdx].spr[i].nY = gid[nGIDIdx].spr[i].nY * gid[nGIDIdx].img[0].texture.texHeightRatio; 
    				gid[nGIDIdx].spr[i].nWidth = gid[nGIDIdx].spr[i].nX + ( gid[nGIDIdx].spr[i].nWidth * gid[nGIDIdx].img[0].texture.texWidthRatio); 
    				gid[nGIDIdx].spr[i].nHeight = gid[nGIDIdx].spr[i].nY + ( gid[nGIDIdx].spr[i].nHeight * gid[nGIDIdx].img[0].texture.texHeightRatio); 
    			}

    			return;
    		}
    		// -------------------- SPRITE_MODE!!!
    		// FILE READ 
    		int[] pos = new int[gid[nGIDIdx].nTotalImage]; 
    		for (int i = 0; i < gid[nGIDIdx].nTotalImage; i++) pos[i] = libFile.fsReadSint32(buff) + 4 * 5 /* offSet */;

    		for (int i = 0; i < gid[nGIDIdx].nTotalImage; i++) {
    			libFile.nLoadFilePos = pos[i] - 4 * 5 /*offSet*/;  // 정보 영역으로 이동
    			gid[nGIDIdx].img[i] = new BitmapInfo();

    			libFile.fsReadUint16(buff);
    			libFile.fsReadUint16(buff);
    			libFile.fsReadUint16(buff);

    			libFile.fsReadUint16(buff);
    			libFile.fsReadUint16(buff);
    			float nCenterX = libFile.fsReadUint16(buff) * scale;
    			float nCenterY = libFile.fsReadUint16(buff) * scale;
    			libFile.fsReadUint16(buff);
    			libFile.fsReadUint16(buff);

    			libFile.fsReadUint8(buff);
    			boolean bDodge = (libFile.fsReadUint8(buff) != 0);

    			// ------------PNG PART---------------------
    			Bitmap imgTemp = BitmapFactory.decodeByteArray(buff, pos[i], ((i == gid[nGIDIdx].nTotalImage - 1) ? (buff.length - pos[i]): (pos[i + 1] - pos[i])));

    			int w = imgTemp.getWidth();
    			int h = imgTemp.getHeight();

    			if (scale != 1f) {
    				gid[nGIDIdx].img[i].img = Bitmap.createScaledBitmap(imgTemp, (int) (w * scale), (int) (h * scale),true);
    				gid[nGIDIdx].img[i].texture = new Texture2D(gl, gid[nGIDIdx].img[i].img);
    			} else gid[nGIDIdx].img[i].texture = new Texture2D(gl, imgTemp);

    			if(imgTemp!=null){imgTemp.recycle();}  
    			if(gid[nGIDIdx].img[i].img!=null){gid[nGIDIdx].img[i].img.recycle();} 

    			gid[nGIDIdx].img[i].bDodge = bDodge;
    			gid[nGIDIdx].img[i].nCenterX = gid[nGIDIdx].img[i].texture.nCenterX = nCenterX;   
    			gid[nGIDIdx].img[i].nCenterH = gid[nGIDIdx].img[i].texture.nCenterH = nCenterY;   
    			gid[nGIDIdx].img[i].nCenterW = gid[nGIDIdx].img[i].texture.nCenterW = gid[nGIDIdx].img[i].texture.getWidth() - nCenterX;
    			gid[nGIDIdx].img[i].nCenterY = gid[nGIDIdx].img[i].texture.nCenterY = gid[nGIDIdx].img[i].texture.getHeight() - nCenterY;
    		}

    		return;
    	}

    	else if(ver<'5')	// palette BMP images
    	{
    		int total;
    		if (ver >= '3') total = libFile.fsReadUint16(buff);
    		else total = libFile.fsReadUint8(buff);

    		gid[nGIDIdx].nTotalImage = total;
    		gid[nGIDIdx].img = new BitmapInfo[total];

    		Log.d("TEST", "LOAD GID  nTotalImg =  " + total);

    		// skip the offset table
    		if(ver == '1')
    			libFile.nLoadFilePos += total * 2;
    		else
    			libFile.nLoadFilePos += total * 4;
    		
    		for (int i = 0; i < total; i++) { 
    			int w = libFile.fsReadUint16(buff); 
    			int h = libFile.fsReadUint16(buff);    
    			int len = libFile.fsReadUint16(buff);
    			if(ver>='3') {
    				libFile.fsReadUint16(buff);
    				libFile.fsReadUint16(buff);
    				libFile.fsReadUint16(buff);  
    				libFile.fsReadUint16(buff); 
    			}
    			if(ver == '4'){
    				libFile.fsReadUint8(buff);
    			}
    			final int w13 = w%4;       // 가로 정렬 나머지
    			final int pw = w;       // 가로
    			final int ph = h;       // 세로
    			final int pitch = (pw + (w13!=0?(4-w13):0))*ph; // 4바이트 정렬된 픽셀 데이터 크기
    			final int scpitch = len<<2;                 // 팔레트 사이즈
    			final int size = 54 + scpitch + pitch;  // 총사이즈~
    			byte[] bmpTemp = new byte[size];
    			libFile.nSaveFilePos = 0;
    			libFile.fsWriteUint8(bmpTemp, (byte)'B');
    			libFile.fsWriteUint8(bmpTemp, (byte)'M');
    			libFile.fsWriteUint32(bmpTemp, size); /* WM File size */
    			libFile.fsWriteUint16(bmpTemp, (short)0); /* Application specific */
    			libFile.fsWriteUint16(bmpTemp, (short)0); /* Application specific */
    			libFile.fsWriteUint32(bmpTemp, (54 + scpitch)); /* Offset to start of image data in bytes */

    			/*** BITMAPINFOHEADER ***/

    			libFile.fsWriteUint32(bmpTemp, 40);/* Size of BITMAPINFOHEADER structure, in bytes */
    			libFile.fsWriteUint32(bmpTemp, pw); /* Width of image, in pixels */
    			libFile.fsWriteUint32(bmpTemp, ph); /* Height of image, in pixels */
    			libFile.fsWriteUint16(bmpTemp, (short)1); /* Number of planes */
    			libFile.fsWriteUint16(bmpTemp, (short)8); /* Bits per pixel */

    			libFile.fsWriteUint32(bmpTemp, 0);/* Type of compression to use: 0 = BI_RGB */
    			libFile.fsWriteUint32(bmpTemp, pitch);/* Size of image data in bytes */
    			libFile.fsWriteUint32(bmpTemp, 0); /* X pixels per meter */
    			libFile.fsWriteUint32(bmpTemp, 0); /* Y pixels per meter */
    			libFile.fsWriteUint32(bmpTemp, len); /* Number of colors in color table */
    			libFile.fsWriteUint32(bmpTemp, len); /* Number of important colors */

    			/*** Palette ***/
    			libFile.fsWriteBuff(bmpTemp, buff, scpitch, libFile.nLoadFilePos);
    			libFile.nLoadFilePos += scpitch;

    			/*** Pixels ***/
    			libFile.fsWriteBuff(bmpTemp, buff, pitch, libFile.nLoadFilePos); 
    			libFile.nLoadFilePos += pitch;

    			gid[nGIDIdx].img[i].img = BitmapFactory.decodeByteArray(bmpTemp, 0, libFile.nSaveFilePos);

    			final int nPixel = gid[nGIDIdx].img[i].img.getWidth();
    			final int nHeight = gid[nGIDIdx].img[i].img.getHeight();
    			int[] pixels = new int[nPixel * nHeight];
    			gid[nGIDIdx].img[i].img.getPixels(pixels, 0, nPixel, 0, 0, nPixel, nHeight);

    			// magenta is the transparent key color
    			for (int iP = 0; iP < pixels.length; iP++) {  
    				if (pixels[iP] == 0xffff00ff)
    					pixels[iP] = 0;
    			}

    			gid[nGIDIdx].img[i].img = Bitmap.createBitmap(pixels, 0, nPixel, nPixel, nHeight, Bitmap.Config.RGB_565);
    		}
    		return;

    	}	 

    	else if (ver == '5') { // raw 4-byte pixels
    		int total = libFile.fsReadUint16(buff);
    		gid[nGIDIdx].nTotalImage = total;
    		gid[nGIDIdx].img = new BitmapInfo[total];
    		libFile.nLoadFilePos += total * 4; // skip the offset table

    		for (int i = 0; i < total; i++) {  
    			int w = libFile.fsReadUint16(buff);
    			int h = libFile.fsReadUint16(buff);    
    			libFile.fsReadUint16(buff);  
    			libFile.fsReadUint16(buff);  
    			libFile.fsReadUint16(buff);
    			libFile.fsReadUint16(buff); 
    			libFile.fsReadUint16(buff); 
    			libFile.fsReadUint8(buff); 

    			gid[nGIDIdx].img[i] = new BitmapInfo(); 
    			gid[nGIDIdx].img[i].img = Bitmap.createBitmap(w, h, Bitmap.Config.ARGB_8888);
    			for (int y = 0; y < h; y++) {
    				for (int x = 0; x < w; x++) {
    					int rR = libFile.fsReadSint8(buff)&0xff;
    					int rG = libFile.fsReadSint8(buff)&0xff;
    					int rB = libFile.fsReadSint8(buff)&0xff;
    					int rA = libFile.fsReadSint8(buff)&0xff;
    					gid[nGIDIdx].img[i].img.setPixel(x,y,Color.argb(rA,rB,rG,rR));
    				}
    			}

    		} // for (i)
    	} else {	
    		// OFFSET TABLE read 
    		int total = libFile.fsReadUint16(buff); 
    		gid[nGIDIdx].img = new BitmapInfo[total]; 
    		gid[nGIDIdx].nTotalImage = total;

    		int[] pos = new int[total]; 
    		for (int i = 0; i < total; i++) pos[i] = libFile.fsReadSint32(buff) + 15;  // dest PNG position 

    		LibCommon.println("########################### gid["+nGIDIdx + "].nTotalImage = " +gid[nGIDIdx].nTotalImage);

    		for (int i = 0; i < total; i++) {
    			//----------------------- PNG png info ---------------------------   
    			int w = libFile.fsReadUint16(buff); 								// X size 
    			int h = libFile.fsReadUint16(buff); 								// Y size				  
    			libFile.fsReadUint16(buff);
    			libFile.fsReadUint16(buff);
    			libFile.fsReadUint16(buff);
    			libFile.fsReadUint16(buff);
    			libFile.fsReadUint16(buff);
    			libFile.fsReadUint8(buff);

    			int start = pos[i];
    			int len = ((i==total-1) ? buff.length-pos[i] : pos[i + 1] - pos[i]); // LEN

    			Bitmap imgTemp = BitmapFactory.decodeByteArray(buff, start, len);

    			int iPixel = imgTemp.getWidth();
    			int iHeight  = imgTemp.getHeight();
    			int[] pixels = new int[iPixel * iHeight];	

    			// ALPHA is set when any pixel is not fully opaque
    			int ALPHA = 0;
    			imgTemp.getPixels(pixels, 0, iPixel, 0, 0, iPixel, iHeight);
    			imgTemp.recycle();
    			for (int iP = 0; iP < pixels.length; iP++) 
    			{    			if((pixels[iP]&0xff000000) != 0xff000000) { ALPHA = 1; break; }
    			}

    			gid[nGIDIdx].img[i] = new BitmapInfo(); 

    			LibCommon.println( i + " / " + total + " w : " + w + " h : " + h + " len : " + len + " imgTemp = " + imgTemp + " pixels = " + pixels );
    			// with ARGB_8888 requested, opaque images are stored as RGB_565
    			if (cfg == Bitmap.Config.ARGB_8888)
    				gid[nGIDIdx].img[i].img = Bitmap.createBitmap(pixels, 0, iPixel, iPixel, iHeight, ALPHA!=0? Bitmap.Config.ARGB_8888 : Bitmap.Config.RGB_565);
    			else
    				gid[nGIDIdx].img[i].img = Bitmap.createBitmap(pixels, 0, iPixel, iPixel, iHeight, cfg);
    		}


    	}


    }

	public void loadGID(GL10 gl, int idx, float scale, boolean _bLock) 
	{
		loadGID(gl,idx, scale, Bitmap.Config.ARGB_8888  ,_bLock);
	}

	public void loadGID(GL10 gl, int idx,  boolean _bLock) 
	{
		loadGID(gl,idx, 1f, Bitmap.Config.ARGB_8888  ,_bLock);
	}

	public void loadGID(GL10 gl, int idx, Bitmap.Config cfg ) {
		loadGID(gl,idx, 1f, cfg  ,false);
	}
     
}
