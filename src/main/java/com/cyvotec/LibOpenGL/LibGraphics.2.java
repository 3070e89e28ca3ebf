package com.cyvotec.LibOpenGL;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.util.Log;
import com.cyvotec.OpenGLSupport.Texture2D;

import javax.microedition.khronos.opengles.GL10;

public class LibGraphics {
	
	  public class ANIMATIONINFO {
		public byte[] headerInfo;
		public int nTotalGID;
		public String[] strGIDName;
		public int[] nGroupIdx;
		public int nTotalDrawInfo;
		public DRAWINFO[] drawInfo;
		public int nTotalDrawInfo2;
		public DRAWINFO2[] drawInfo2;
		public int nTotalImageGroup;
		public int nTotalAniData;
		public ONEANIMATIONINFO[] ani;
		public int nTotalEffect;
		public EFFECTINFO[] effect;
		public float nScale;

		public ANIMATIONINFO() {
			this.headerInfo = new byte[4];
			this.nGroupIdx = new int[15];
		}
		
	  }
	  
	  public ANIMATIONINFO changeImageOneAnimation(ANIMATIONINFO anicontext, int nAni,
				int nBeforeGIdx, int nNewGIdx, int nBeforeIdx, int nNewIdx) {

			int i, j;
			for (i = 0; i < anicontext.ani[nAni].nTotalFrame; i++) {
				for (j = 0; j < anicontext.ani[nAni].frame[i].nTotalObj; j++) {
					if (anicontext.ani[nAni].frame[i].obj[j].nType == 0xfe) {
						if (anicontext.ani[nAni].frame[i].obj[j].nImageGroupIdx == nBeforeGIdx) {
							if (anicontext.ani[nAni].frame[i].obj[j].nImageNum == nBeforeIdx) {
								anicontext.ani[nAni].frame[i].obj[j].nImageGroupIdx = (byte) nNewGIdx;
								anicontext.ani[nAni].frame[i].obj[j].nImageNum = (short) nNewIdx;
							}
						}
					}
				}
			}

			return anicontext;
		}
	  
	  public class BitmapInfo {
		Texture2D texture;
		Bitmap img;
		boolean bDodge;
		float nCenterX;
		float nCenterY;
		float nCenterW;
		float nCenterH;
	  }
	  	  	 	    
	  public class GID {
		public BitmapInfo[] img;
		public String strRes;
		public int nIdx;
		SpriteData[] spr;
		public int nTotalImage;
		boolean bSet;
		int nType;
		int nMergeW;
		int nMergeH;
		boolean bLock;
	  }
	  
	  public float[] vertices;
	  public float[] texCoords;
	  public float[] colors;
	   
	  public int nMaxArrayCount;	
	  public int lcdH;	
	  int nSameTextureCount;
	  float nAniSizeGrade;
	  float nAniRotate;
	  float nAniR, nAniB, nAniG, nAniAlpha;
	  float nTempD;
	  float nTempX;
	  float nTempY;
	  BitmapInfo tempImg;
	  float nTempScale;
	  boolean flipHorizontally;
	  boolean flipVertically;
	  boolean bAniSize, bAniRotate, bAniColor, bFlip;
	  float tempColorR, tempColorG, tempColorB, tempColorA;
	  float x, y, x1, y1, x2, y2;
	  float r, cr, sr;
	  public boolean bButtonHold;
	  LibFile libFile;
	  public Bitmap[] img;
	  public class OBJINFO implements Cloneable
	  {
		  public float x;
		  public float y;
		  public float dx;
		  public float dy;
		  public boolean bFlipX;
		  public boolean bFlipY;
		  public float nScale;
		  public short nD;
		  public short nImageNum;
		  public short nType;
		  public short nInfoNum;
		  public short nImageGroupIdx;
		  public float r;
		  public float g;
		  public float b;
		  public float nAlpha;
		  
	     @Override
	     public Object clone() throws CloneNotSupportedException
	     {
	        return (OBJINFO) super.clone();
	    }		  
	  }
	
	  public void addVertices(GL10 gl, BitmapInfo bInfo, OBJINFO objInfo, float x, float y, GID p) 
	  {		  		  		  
		  int t;
		  if(nSameTextureCount == nMaxArrayCount) {
		    flush(gl);
		  }			    
		  
		  y = lcdH-y;	    
		  
		  // type 1: non-sprite image, texture taken from the first image of the group
		  if(p.nType == 1)
		  {
			  tempImg = p.img[0];
		  }
		  else
		  {
			  tempImg = bInfo;
		  }
		  
		  int tt = nSameTextureCount * 8;
		  flipHorizontally = false;
		  flipVertically = false;
		  nTempD = objInfo.nD;
		  nTempScale = nAniSizeGrade;		  
		  nTempX = objInfo.x;
		  nTempY = objInfo.y;		     
		  tempColorA  = 1.0f;
		  
		  if(bFlip) {
		    flipHorizontally = !objInfo.bFlipX;
		    nTempX *= -1;
		    if(objInfo.bFlipX || objInfo.bFlipY) {
		      nTempD = 360-nTempD;
		    }
		  }
		  else {
		    flipHorizontally = objInfo.bFlipX;
		  }

		  if(bAniSize || bAniRotate)
		  {
				float tempdistance;
				float temprotate;
				tempdistance = (float) (Math.sqrt((objInfo.x * objInfo.x + objInfo.y * objInfo.y)) * nTempScale);
				temprotate = (float) (Math.atan2(objInfo.y, objInfo.x) + Math.toRadians(nAniRotate));
				nTempX = (float) (Math.cos(temprotate) * tempdistance);
				nTempY = (float) (Math.sin(temprotate) * tempdistance);
				nTempD += nAniRotate;			
		  }
					
		  flipVertically = objInfo.bFlipY;
		  nTempScale *=  objInfo.nScale;
		  tempColorA = nAniAlpha - (1-nAniAlpha);
		  tempColorA *= objInfo.nAlpha;
	  if(bAniColor) {
	      tempColorR  = nAniR;
	      tempColorG  = nAniG;
	      tempColorB  = nAniB;
	  }
		    else {
		      tempColorR = objInfo.r;
		      tempColorG = objInfo.g;
		      tempColorB = objInfo.b;
		    }

		    x += nTempX;
		    y -= nTempY;
		    if(nTempD != 0)
		    { 
		      nTempD = 360-nTempD;
		      x1 = -1 * bInfo.nCenterX * nTempScale;
		      y1 = -1 * bInfo.nCenterY * nTempScale;
		      x2 = bInfo.nCenterW * nTempScale;
		      y2 = bInfo.nCenterH * nTempScale;
		      this.x = x;
		      this.y = y;
		      r = (float)Math.toRadians(nTempD);
		      cr = (float)Math.cos(r);
		      sr = (float)Math.sin(r);

		      vertices[tt + 0] = ((x1 * cr) - (y1 * sr)) + x;
		      vertices[tt + 1] = ((x1 * sr) + (y1 * cr)) + y;
		      
		      vertices[tt + 2] = ((x2 * cr) - (y1 * sr)) + x;
		      vertices[tt + 3] = ((x2 * sr) + (y1 * cr)) + y;

		      vertices[tt + 6] = ((x2 * cr) - (y2 * sr)) + x;
		      vertices[tt + 7] = ((x2 * sr) + (y2 * cr)) + y;
		      
		      vertices[tt + 4] = ((x1 * cr) - (y2 * sr)) + x;
		      vertices[tt + 5] = ((x1 * sr) + (y2 * cr)) + y; 
		    }
		    else {
		    	vertices[tt + 6] = x + (bInfo.nCenterW * nTempScale); 
			    vertices[tt + 7] = y + (bInfo.nCenterH * nTempScale);
		      vertices[tt + 2] = x + (bInfo.nCenterW * nTempScale); 
		      vertices[tt + 3] = y - (bInfo.nCenterY * nTempScale);
		      vertices[tt + 4] = x - (bInfo.nCenterX * nTempScale); 
		      vertices[tt + 5] = y + (bInfo.nCenterH * nTempScale);

		      vertices[tt + 0] = x - (bInfo.nCenterX * nTempScale); 
		      vertices[tt + 1] = y - (bInfo.nCenterY * nTempScale); 
		    }

		    if(p.nType == 1)
		    {            	
		    	if(!flipHorizontally && !flipVertically) {						   
				    texCoords[tt + 6] = p.spr[objInfo.nImageNum].nWidth;
				    texCoords[tt + 7] = p.spr[objInfo.nImageNum].nY;
				    texCoords[tt + 2] = p.spr[objInfo.nImageNum].nWidth;
				    texCoords[tt + 3] = p.spr[objInfo.nImageNum].nHeight;
				    texCoords[tt + 4] = p.spr[objInfo.nImageNum].nX;
				    texCoords[tt + 5] = p.spr[objInfo.nImageNum].nY;
				    texCoords[tt + 0] = p.spr[objInfo.nImageNum].nX;
				    texCoords[tt + 1] = p.spr[objInfo.nImageNum].nHeight;
		        }
		        else if(flipHorizontally && flipVertically) {	            	
				    texCoords[tt + 6] = p.spr[objInfo.nImageNum].nX;
				    texCoords[tt + 7] = p.spr[objInfo.nImageNum].nHeight;
				    texCoords[tt + 2] = p.spr[objInfo.nImageNum].nX;
				    texCoords[tt + 3] = p.spr[objInfo.nImageNum].nY;
				    texCoords[tt + 4] = p.spr[objInfo.nImageNum].nWidth;
				    texCoords[tt + 5] = p.spr[objInfo.nImageNum].nHeight;
				    texCoords[tt + 0] = p.spr[objInfo.nImageNum].nWidth;
				    texCoords[tt + 1] = p.spr[objInfo.nImageNum].nY;	            		 
		        }
		        else if(flipHorizontally) {	            		 
				    texCoords[tt + 6] = p.spr[objInfo.nImageNum].nX;
				    texCoords[tt + 7] = p.spr[objInfo.nImageNum].nY;
				    texCoords[tt + 2] = p.spr[objInfo.nImageNum].nX;
				    texCoords[tt + 3] = p.spr[objInfo.nImageNum].nHeight;
				    texCoords[tt + 4] = p.spr[objInfo.nImageNum].nWidth;
				    texCoords[tt + 5] = p.spr[objInfo.nImageNum].nY;
				    texCoords[tt + 0] = p.spr[objInfo.nImageNum].nWidth;
				    texCoords[tt + 1] = p.spr[objInfo.nImageNum].nHeight;		            		 
		        }       		 
		        else {	            		  
				    texCoords[tt + 6] = p.spr[objInfo.nImageNum].nWidth;
				    texCoords[tt + 7] = p.spr[objInfo.nImageNum].nHeight;
				    texCoords[tt + 2] = p.spr[objInfo.nImageNum].nWidth;
				    texCoords[tt + 3] = p.spr[objInfo.nImageNum].nY;
				    texCoords[tt + 4] = p.spr[objInfo.nImageNum].nX;
				    texCoords[tt + 5] = p.spr[objInfo.nImageNum].nHeight;
				    texCoords[tt + 0] = p.spr[objInfo.nImageNum].nX;
				    texCoords[tt + 1] = p.spr[objInfo.nImageNum].nY;
		        }				    			    		    		 		    		
		    } 

		    else 
		    {
		      if(!flipHorizontally && !flipVertically) {
				    texCoords[tt + 6] = tempImg.texture.texWidth;
				    texCoords[tt + 7] = 0;
				    texCoords[tt + 2] = tempImg.texture.texWidth;
				    texCoords[tt + 3] = tempImg.texture.texHeight;
				    texCoords[tt + 4] = 0;
				    texCoords[tt + 5] = 0;
				    texCoords[tt + 0] = 0;
				    texCoords[tt + 1] = tempImg.texture.texHeight;
		      }
		      
		      else if(flipHorizontally && flipVertically) {	            	
				    texCoords[tt + 6] = 0;
				    texCoords[tt + 7] = tempImg.texture.texHeight;
				    texCoords[tt + 2] = 0;
				    texCoords[tt + 3] = 0;
				    texCoords[tt + 4] = tempImg.texture.texWidth;
				    texCoords[tt + 5] = tempImg.texture.texHeight;
				    texCoords[tt + 0] = tempImg.texture.texWidth;
				    texCoords[tt + 1] = 0;	            		 
		      }
		      else if(flipHorizontally) {	            		 
				    texCoords[tt + 6] = 0;
				    texCoords[tt + 7] = 0;
				    texCoords[tt + 2] = 0;
				    texCoords[tt + 3] = tempImg.texture.texHeight;
				    texCoords[tt + 4] = tempImg.texture.texWidth;
				    texCoords[tt + 5] = 0;
				    texCoords[tt + 0] = tempImg.texture.texWidth;
				    texCoords[tt + 1] = tempImg.texture.texHeight;		            		 
		      }       		 
		      else {	            		  
				    texCoords[tt + 6] = tempImg.texture.texWidth;
				    texCoords[tt + 7] = tempImg.texture.texHeight;
				    texCoords[tt + 2] = tempImg.texture.texWidth;
				    texCoords[tt + 3] = 0;
				    texCoords[tt + 4] = 0;
				    texCoords[tt + 5] = tempImg.texture.texHeight;
				    texCoords[tt + 0] = 0;
				    texCoords[tt + 1] = 0;
		      }
		    }

		    tt = (nSameTextureCount ) * 16;
		    for(t = 0; t < 4; t++) {
		      colors[(t * 4) + tt + 0] = tempColorR;
		      colors[(t * 4) + tt + 1] = tempColorG;
		      colors[(t * 4) + tt + 2] = tempColorB;
		      colors[(t * 4) + tt + 3] = tempColorA;
		    }
	    	    
	    nSameTextureCount++;

	   }   
	  
	  int framecount = 0;
	  public int fps;
	  long time = 0;
	  long lastTime = 0;

	  
	  
	  public static class BOUNCE {
		public float nNow;
		public float nMax;
		public int nDir;
		public float nReduce;
		public float nReduce2;
		public boolean bWork;
	  }

	  public BOUNCE bounceProc(BOUNCE bounce) {
		  	if(!bounce.bWork) {
			    bounce.nNow = 0;
			    bounce.bWork = false;
			  }
			  else {
			    if(bounce.nMax < 0) {
			      bounce.bWork = false;
			    }
			    else {			  
			      if(bounce.nDir == 0) {
			      	bounce.nNow -= bounce.nReduce;
			        if(bounce.nNow < bounce.nMax * -1) {
			          bounce.nDir = 1;
			          bounce.nMax -= bounce.nReduce;
			        }
			      }
			      else {
				        bounce.nNow += bounce.nReduce;
				        if(bounce.nNow > bounce.nMax) {
				          bounce.nDir = 0;
				          bounce.nMax -= bounce.nReduce;
				        }              
			      }	
			    }
			  }	
			  return bounce;
	  }	  
	  	  	  
	  public void buttonHold(boolean pressed) {
		    bButtonHold = pressed;
	 }
	 
	 public void calFPS(GL10 gl)
	 {
		    time += System.currentTimeMillis() - lastTime;
		    framecount++;
		    if(time > 1000) {
		      time = 0;
		      fps = framecount;
		      framecount = 0;
		    }
		    lastTime = System.currentTimeMillis();
		    fntSetSize(20);
		    setColor(0xffffff);
		    Log.d("TEST","FPS ==== " + fps);
	}
	 
	public void createImage( int n, int nFileID ) 
	{
		if(img[n] != null) {
		      img[n].recycle();
		      img[n] = null;
		    }
		    img[n] = createImageFromFile(nFileID);
		    Log.d("TEST","createImage      img["+ n + "] = " + img[n]);
	}
	  
	public void createImage( int n, String str ) 
	{
		if(img[n] != null) {
			      img[n].recycle();
			      img[n] = null;
			    }
			    img[n] = createImageFromFile(str);
			    Log.d("TEST","createImage      img["+ n + "] = " + img[n]);
	}
		
	public Bitmap createImageFromFile(int nFileID )
	{
		Bitmap bitmap;

		byte[] pFile = libFile.loadFileFromRes( nFileID );

		bitmap = BitmapFactory.decodeByteArray(pFile, 0, pFile.length);

		return bitmap;
	}
	
	public Bitmap createImageFromFile(String str)
	{
		Bitmap bitmap;

		byte[] pFile = libFile.loadFileFromRes( str );

		bitmap = BitmapFactory.decodeByteArray(pFile, 0, pFile.length);

		return bitmap;
	}
	
	public void createImageFromGID(int nFileID,int img_idx,int index)
	{

		byte[] pFile = libFile.loadFileFromRes( nFileID );

		if( pFile != null )
		{
			libFile.nLoadFilePos = 0;

			char  bfType1 = (char) libFile.fsReadUint8( pFile );
			char  bfType2 = (char) libFile.fsReadUint8( pFile );				
			char  bfType3 = (char) libFile.fsReadUint8( pFile );				

			if( bfType1 == 'G' && bfType2 == 'B' && (bfType3 == '1' || bfType3 == '2') )
			{        
				char  ver = bfType3;        				

				int  nCnt = libFile.fsReadUint8( pFile );
				int  idx     = 0;
				int  size;

				for(int i = 0; i < nCnt; i++ ) {
					if( ver == '1' ) {
						idx = libFile.fsReadUint16( pFile );				
					} else {
						idx = (int)(libFile.fsReadUint32( pFile ));						
					}
					if( i == index ) {
						break;
					}
				}

				libFile.nLoadFilePos = idx;

				int  nImageWidth  = libFile.fsReadUint16( pFile );
				int  nImageHeight = libFile.fsReadUint16( pFile );
				int  nPallet   = libFile.fsReadUint16( pFile );

				// pixel data size, each row padded to a multiple of 4 bytes
				int nRawSize = ( nImageWidth + ( ( nImageWidth % 4 ) != 0 ? ( 4 - (nImageWidth % 4) ) : 0 ) ) * nImageHeight;
				int nPalletSize = nPallet * 4;

				size = 54 + nPalletSize + nRawSize; // file size

				byte[] bmpForm = new byte[size];

				libFile.nSaveFilePos = 0;

				libFile.fsWriteUint8(bmpForm, (byte)0x42 );
				libFile.fsWriteUint8(bmpForm, (byte)0x4D );
				// file size
				libFile.fsWriteUint32(bmpForm, size );
				// reserved
				libFile.fsWriteUint16(bmpForm, (short) 0);
				// reserved
				libFile.fsWriteUint16(bmpForm, (short)0);
				// off bit
				libFile.fsWriteUint32(bmpForm, 54  + nPalletSize );
				
				// info header size, then width and height
				libFile.fsWriteUint32(bmpForm, 40 );
				libFile.fsWriteUint32(bmpForm, nImageWidth );
				libFile.fsWriteUint32(bmpForm, nImageHeight );

				// plane
				libFile.fsWriteUint16(bmpForm, (short)1 );
				// bit per pixel
				libFile.fsWriteUint16(bmpForm, (short)8 );
				// compress
				libFile.fsWriteUint32(bmpForm, 0 );
				// image raw size
				libFile.fsWriteUint32(bmpForm, nRawSize );
				// horizontal resolution
				libFile.fsWriteUint32(bmpForm, 0 );
				// vertical resolution
				libFile.fsWriteUint32(bmpForm, 0 );
				// color used
				libFile.fsWriteUint32(bmpForm, nPallet );
				// color important
				libFile.fsWriteUint32(bmpForm, nPallet);
				
				libFile.fsWriteBuff( bmpForm, pFile, nPalletSize, libFile.nLoadFilePos );
				libFile.nLoadFilePos += nPalletSize;
				
				libFile.fsWriteBuff( bmpForm, pFile, nRawSize, libFile.nLoadFilePos );
				libFile.nLoadFilePos += nRawSize;
				

				img[img_idx] = BitmapFactory.decodeByteArray(bmpForm, 0, libFile.nSaveFilePos);
				int ww = img[img_idx].getWidth();
				int hh = img[img_idx].getHeight();
				int[] pixels = new int[ww * hh];
				
				// magenta is the transparent color key
				img[img_idx].getPixels(pixels, 0, ww, 0, 0, ww, hh);
				for(int i = 0; i < pixels.length; i++) {
				  if(pixels[i] ==  0xffff00ff) {
				    pixels[i] = 0x00000000;
				  }
				}
				
				img[img_idx] = Bitmap.createBitmap(pixels, 0, ww, ww, hh, Bitmap.Config.ARGB_8888);	        
			}
		}
	}
}
