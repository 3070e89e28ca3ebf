package com.cyvotec.LibOpenGL;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Color;
import android.util.Log;
import com.cyvotec.OpenGLSupport.Texture2D;

import javax.microedition.khronos.opengles.GL10;

public class LibGraphics 
{
    public GID[] gid;
    LibFile libFile;
    public Bitmap[] img;

    public class BitmapInfo
    {
        Bitmap img;
        Texture2D texture;
        boolean bDodge;
        float nCenterX;
        float nCenterY;
        float nCenterW;
        float nCenterH;
    }
    
    public class GID
    {
    	public int       nIdx;                    // Index of current GID file 
        public String    strRes;                  // Resource name of current GID file 
        int              nType;
        public BitmapInfo[] img;                  // Image Arrays                
        SpriteData[] spr;
        public int       nTotalImage;             // Image Amounts 
        int              nMergeW, nMergeH;        // Merge Map 
        boolean          bSet;                    // Exist Image Flag 
        boolean          bLock;                   // Lock Pixel Value Flag 
    }

    public int loadGID(int resId, int nStartIdx)
    {
        byte[] buff = libFile.loadFileFromRes(resId) ;
        if (buff == null) 
        {
            return 0;
        }
        libFile.nLoadFilePos = 0;

        char c1 = (char) libFile.fsReadUint8(buff) ;
        char c2 = (char) libFile.fsReadUint8(buff) ;
        char c2_r2 = (char) libFile.fsReadUint8(buff) ;

        int nTotalImg = 0;
        Log.d("TEST", "LOAD GID  "+ resId +"  !!!!!!!!!!!!!!!!  " + c1 + c2 + c2_r2 + " nStartIdx = " +nStartIdx);
        
        if ((c1 == 'G') && (c2 == 'B'))
        {
            if (c2_r2 >= '5')
            {
                if (c2_r2 != '5') 
                {
                    // Embedded compressed images, located through an offset table
                    nTotalImg = libFile.fsReadUint16(buff) ;
                    int[] pMainOffset = new int[nTotalImg] ;
                    int pTempOffset = 0;
                    for (int j = 0; j < nTotalImg; j++) 
                    {
                        pTempOffset = libFile.fsReadSint32(buff) ;
                        pMainOffset[j] = pTempOffset + 15;
                    }

                    Log.d("TEST", "nTotalImg = " + nTotalImg );

                    int nWidth, nHeight;
                    for (int j = 0; j < nTotalImg; j++) 
                    {
                        // Free Item
                        if (img[nStartIdx+j] != null) 
                        {
                            // Release Image Array
                            freeImage(nStartIdx+j) ;
                        }

                        // Skip the per-image header fields
                        libFile.fsReadUint16(buff) ;
                        libFile.fsReadUint16(buff) ;
                        libFile.fsReadUint16(buff) ;
                        libFile.fsReadUint16(buff) ;
                        libFile.fsReadUint16(buff) ;
                        libFile.fsReadUint16(buff) ;
                        libFile.fsReadUint16(buff) ;

                        libFile.fsReadUint8(buff) ;
                        Bitmap b;
                        if(j == nTotalImg -1)
                            b = BitmapFactory.decodeByteArray(buff, pMainOffset[j],buff.length - pMainOffset[j]);
                        else
                            b = BitmapFactory.decodeByteArray(buff, pMainOffset[j],pMainOffset[j+1] - pMainOffset[j]);

                        nWidth = b.getWidth();
                        nHeight = b.getHeight();
                        int[] pPixel = new int[nWidth*nHeight];

                        b.getPixels(pPixel, 0, nWidth, 0, 0, nWidth, nHeight);
                        b.recycle();
                        b = null;
                        // Keep an alpha channel only when some pixel is not fully opaque
                        boolean bTrans = false;
                        for(int k = 0 ; k< pPixel.length ;k++)
                        {
                            if((pPixel[k]& 0xff000000) != 0xff000000)
                            {
                                bTrans = true;
                                break;
                            }
                        }
                        img[nStartIdx+j] = Bitmap.createBitmap(pPixel, 0, nWidth, nWidth, nHeight, (bTrans)?Bitmap.Config.ARGB_8888:Bitmap.Config.RGB_565);
                    }
                }
                else
                {
                    // Raw BGRA pixel data
                    nTotalImg = libFile.fsReadUint16(buff) ;
                    libFile.nLoadFilePos += nTotalImg*4 ;

                    for (int j=0; j < nTotalImg; j++) 
                    {
                        // Free Item
                        if (img[nStartIdx+j] != null) 
                        {
                            // Release Image Array
                            freeImage(nStartIdx+j) ;
                        }

                        int nImgWidth =libFile.fsReadUint16(buff) ;
                        int nImgHeight = libFile.fsReadUint16(buff) ;
                        libFile.fsReadUint16(buff) ;
                        libFile.fsReadUint16(buff) ;
                        libFile.fsReadUint16(buff) ;
                        libFile.fsReadUint16(buff) ;
                        libFile.fsReadUint16(buff) ;
                        libFile.fsReadUint8(buff) ;
                        img[nStartIdx+j] = Bitmap.createBitmap(nImgWidth,  nImgHeight,  Bitmap.Config.ARGB_8888);

                        for (int jj = 0; jj < nImgHeight; jj++) 
                        {
                            for (int ii = 0; ii < nImgWidth; ii++) 
                            {
                                int tb = ((int) libFile.fsReadSint8(buff)) & 0xFF ;
                                int tg = ((int) libFile.fsReadSint8(buff)) & 0xFF ;
                                int tr = ((int) libFile.fsReadSint8(buff)) & 0xFF ;
                                int ta = ((int) libFile.fsReadSint8(buff)) & 0xFF ;
                                img[nStartIdx+j].setPixel(ii, jj, Color.argb(ta, tr, tg, tb));
                            }
                        }
                    }
                }
            }
            else
            {
                if (c2_r2 >= '3') 
                {
                    nTotalImg = libFile.fsReadUint16(buff) ;
                } 
                else 
                {
                    nTotalImg = libFile.fsReadUint8(buff) ;
                }

                Log.d("TEST", "LOAD GID  nTotalImg =  " + nTotalImg);

                if (c2_r2 == '1') 
                { 
                    libFile.nLoadFilePos += nTotalImg*2 ;
                }
                else 
                {
                    libFile.nLoadFilePos += nTotalImg*4 ;
                }

                for (int j = 0; j < nTotalImg; j++) 
                {
                    // Free Item
                    if (img[nStartIdx+j] != null) 
                    {
                        // Release Image Array
                        freeImage(nStartIdx+j) ;
                    }

                    int nWidth = libFile.fsReadUint16(buff) ;
                    int nHeight = libFile.fsReadUint16(buff) ;
                    int nContantSize = libFile.fsReadUint16(buff) ;

                    if (c2_r2 >= '3') 
                    {
                        libFile.fsReadUint16(buff) ;
                        libFile.fsReadUint16(buff) ;
                        libFile.fsReadUint16(buff) ;
                        libFile.fsReadUint16(buff) ;
                    }

                    if (c2_r2 == '4') 
                    {
                        libFile.fsReadUint8(buff) ;
                    }

                    int    nAddPix;
                    byte[]   pData ;
                    int     nSize;

                    // Rows of an 8-bit BMP are padded to 4 bytes
                    nAddPix = 0;
                    if (nWidth % 4 != 0) 
                    {
                        nAddPix = 4 - nWidth % 4 ;
                    }

                    nSize = (nWidth + nAddPix) * nHeight;
                    pData = new byte[(nContantSize << 2) + nSize + 54] ;

                    // Build an 8-bit BMP file in memory from the palette and pixel data
                    libFile.nSaveFilePos = 0;

                    // BMP identify
                    libFile.fsWriteUint8(pData,(byte) 'B') ;
                    libFile.fsWriteUint8(pData,(byte) 'M') ;

                    // file size
                    libFile.fsWriteUint32(pData, nSize + (nContantSize << 2) + 54) ;

                    // Reserve
                    libFile.fsWriteUint16(pData, (short)0) ;
                    libFile.fsWriteUint16(pData, (short)0) ;

                    // start position
                    libFile.fsWriteUint32( pData, 54 + (nContantSize << 2)) ;

                    // Information block size
                    libFile.fsWriteUint32(pData, 40) ;

                    // bmp width
                    libFile.fsWriteUint32(pData, nWidth) ;

                    // bmp height
                    libFile.fsWriteUint32(pData, nHeight) ;

                    // planes num
                    libFile.fsWriteUint16(pData, (short)1) ;

                    // pixel size
                    libFile.fsWriteUint16(pData,(short) 8) ;

                    // compression type
                    libFile.fsWriteUint32(pData, 0) ;

                    // picture size
                    libFile.fsWriteUint32(pData, nSize) ;

                    // level resolution
                    libFile.fsWriteUint32( pData, 0) ;

                    // Vertical resolution
                    libFile.fsWriteUint32( pData, 0) ;

                    // pallete num
                    libFile.fsWriteUint32(pData, nContantSize) ;

                    // major colour num
                    libFile.fsWriteUint32(pData, nContantSize) ;

                    //palette
                    libFile.fsWriteBuff(pData, buff, nContantSize << 2, libFile.nLoadFilePos) ;
                    libFile.nLoadFilePos += nContantSize << 2;
                    libFile.fsWriteBuff(pData, buff, nSize, libFile.nLoadFilePos) ;
                    libFile.nLoadFilePos += nSize;

                    img[nStartIdx+j] = BitmapFactory.decodeByteArray(pData, 0, libFile.nSaveFilePos);
                    pData = null ;

                    int nWidth2 = img[nStartIdx+j].getWidth();
                    int nHeight2 = img[nStartIdx+j].getHeight();
                    int[] pPixel = new int[nWidth2*nHeight2];
                    img[nStartIdx+j].getPixels(pPixel, 0, nWidth2, 0, 0, nWidth2, nHeight2);

                    // Magenta is the transparent colour key
                    for(int k=0; k < pPixel.length; k++)
                    {
                        if(pPixel[k]== 0xFFFF00FF)
                        {
                            pPixel[k]= 0x00000000;
                        }
                    }
                    img[nStartIdx+j] = Bitmap.createBitmap(pPixel, 0, nWidth2, nWidth2, nHeight2, Bitmap.Config.RGB_565);
                }
            }
        }
        return nTotalImg;
    }

    
    public void loadGID(String strRes)
    {
    	loadGID(strRes, Bitmap.Config.ARGB_8888);
    }

    // Loads a GID file into the first free GID slot
    public void loadGID(String strRes, Bitmap.Config nFormat)
    {
        int     nIdx;

        // Skip a GID file that is already loaded
        if (getGIDIdx(strRes) != -1) // find the specified resource
        {
            Log.d("TEST", " ERROR!!!!!!! loadGID ---->  GID loaded!! !!!!! ");
            return;
        }
        nIdx = findEmptyGID();
        if (nIdx == -1)
        {
            // Error handle
            Log.d("TEST", " ERROR!!!!!!! loadGID ----> can't find empty GID array!!!!! ");
            return;
        }
        gid[nIdx] = new GID();
        gid[nIdx].strRes = strRes;
        byte[] buff = libFile.loadFileFromRes(strRes) ;
        if (buff == null) 
        {
            gid[nIdx] = null;
            Log.d("TEST", " ERROR!!!!!!! loadGID ----> can't find FILE!!!!! ");
            return;
        }

        gid[nIdx].bSet = true;
        libFile.nLoadFilePos = 0;

        char c1 =  (char) libFile.fsReadUint8(buff) ;
        char c2 = (char) libFile.fsReadUint8(buff) ;
        char c2r2 = (char) libFile.fsReadUint8(buff) ;
        Log.d("TEST", "LOAD GID  2   >>>>  strRes = " + strRes +" ==   "+c1 + c2 + c2r2 + " nGroupIdx = " +nIdx);
        if ((c1 == 'G') && (c2 == 'B'))
        {
            if (c2r2 >='7' && c2r2 <= '7') 
            {
                int nTotalImg = 0;
                gid[nIdx].nTotalImage = nTotalImg;
                gid[nIdx].img = new BitmapInfo[nTotalImg];
                Log.d("TEST", "LOAD GID  nTotalImg =  " + nTotalImg);

                int[] pMainOffset = new int[gid[nIdx].nTotalImage];
                for (int j = 0; j < gid[nIdx].nTotalImage; j++)
                {
                    pMainOffset[j] = libFile.fsReadSint32(buff) ;
                }
                for (int j = 0; j < gid[nIdx].nTotalImage; j++)
                {
                    // The image header sits 20 bytes before the image data
                    libFile.nLoadFilePos = pMainOffset[j] -20 ;
                    libFile.fsReadUint16(buff) ;
                    libFile.fsReadUint16(buff) ;
                    libFile.fsReadUint16(buff) ;
                    libFile.fsReadUint16(buff) ;
                    libFile.fsReadUint16(buff) ;
                    libFile.fsReadUint16(buff) ;
                    libFile.fsReadUint16(buff) ;
                    libFile.fsReadUint16(buff) ;
                    libFile.fsReadUint16(buff) ;
                    libFile.fsReadUint8(buff) ;
                    boolean bNeedDodge = (libFile.fsReadUint8(buff) != '\0');
                    Bitmap b;
                    if(j == gid[nIdx].nTotalImage -1)
                        b = BitmapFactory.decodeByteArray(buff, pMainOffset[j],buff.length - pMainOffset[j]);
                    else
                        b = BitmapFactory.decodeByteArray(buff, pMainOffset[j],pMainOffset[j+1] - pMainOffset[j]);

                    int nWidth = b.getWidth();
                    int nHeight = b.getHeight();
                    int[] pPixel = new int[nWidth*nHeight];

                    b.getPixels(pPixel, 0, nWidth, 0, 0, nWidth, nHeight);

                    b.recycle();
                    b = null;
                    boolean bTrans = false;
                    for(int k = 0 ; k< pPixel.length ;k++)
                    {
                        if((pPixel[k]& 0xff000000) != 0xff000000)
                        {
                            bTrans = true;
                            break;
                        }
                    }

                    if((nFormat == Bitmap.Config.ARGB_8888))
                        gid[nIdx].img[j].img = Bitmap.createBitmap(pPixel, 0, nWidth, nWidth, nHeight, (bTrans)?Bitmap.Config.ARGB_8888:Bitmap.Config.RGB_565);
                    else
                        gid[nIdx].img[j].img = Bitmap.createBitmap(pPixel, 0, nWidth, nWidth, nHeight, nFormat);

                    gid[nIdx].img[j].bDodge = bNeedDodge;
                }
            }
            else if (c2r2 < '5')
            {
                int nTotalImg;
                if (c2r2 >= '3') 
                {
                    nTotalImg =libFile.fsReadUint16(buff) ;
                } 
                else 
                {
                    nTotalImg = libFile.fsReadUint8(buff) ;
                }
                gid[nIdx].nTotalImage = nTotalImg;
                gid[nIdx].img = new BitmapInfo[nTotalImg];
                Log.d("TEST", "LOAD GID  nTotalImg =  " + nTotalImg);

                if (c2r2 == '1') 
                { 
                    libFile.nLoadFilePos += nTotalImg*2 ;
                }
                else 
                {
                    libFile.nLoadFilePos += nTotalImg*4 ;
                }
                for (int j = 0; j < nTotalImg; j++) 
                {
                    gid[nIdx].img[j] = new BitmapInfo();

                    int nWidth = libFile.fsReadUint16(buff) ;
                    int nHeight = libFile.fsReadUint16(buff) ;
                    int nContantSize = libFile.fsReadUint16(buff) ;

                    if (c2r2 >= '3') 
                    {
                        libFile.fsReadUint16(buff) ;
                        libFile.fsReadUint16(buff) ;
                        libFile.fsReadUint16(buff) ;
                        libFile.fsReadUint16(buff) ;
                    }

                    if (c2r2 == '4') 
                    {
                        libFile.fsReadUint8(buff) ;
                    }

                    int     nAddPix;
                    byte[]   pData ;
                    int     nSize;

                    // Rows of an 8-bit BMP are padded to 4 bytes
                    nAddPix = 0;
                    if (nWidth % 4 != 0) 
                    {
                        nAddPix = 4 - nWidth % 4 ;
                    }

                    nSize = (nWidth + nAddPix) * nHeight;
                    pData = new byte[(nContantSize << 2) + nSize + 54] ;

                    // Build an 8-bit BMP file in memory from the palette and pixel data
                    libFile.nSaveFilePos = 0;

                    // BMP identify
                    libFile.fsWriteUint8(pData,(byte) 'B') ;
                    libFile.fsWriteUint8(pData,(byte) 'M') ;

                    // file size
                    libFile.fsWriteUint32(pData, nSize + (nContantSize << 2) + 54) ;

                    // Reserve
                    libFile.fsWriteUint16(pData, (short)0) ;
                    libFile.fsWriteUint16(pData, (short)0) ;

                    // start position
                    libFile.fsWriteUint32( pData, 54 + (nContantSize << 2)) ;

                    // Information block size
                    libFile.fsWriteUint32(pData, 40) ;

                    // bmp width
                    libFile.fsWriteUint32(pData, nWidth) ;

                    // bmp height
                    libFile.fsWriteUint32(pData, nHeight) ;

                    // planes num
                    libFile.fsWriteUint16(pData, (short)1) ;

                    // pixel size
                    libFile.fsWriteUint16(pData,(short) 8) ;

                    // compression type
                    libFile.fsWriteUint32(pData, 0) ;

                    // picture size
                    libFile.fsWriteUint32(pData, nSize) ;

                    // level resolution
                    libFile.fsWriteUint32( pData, 0) ;

                    // Vertical resolution
                    libFile.fsWriteUint32( pData, 0) ;

                    // pallete num
                    libFile.fsWriteUint32(pData, nContantSize) ;

                    // major colour num
                    libFile.fsWriteUint32(pData, nContantSize) ;

                    //palette
                    libFile.fsWriteBuff(pData, buff, nContantSize << 2, libFile.nLoadFilePos) ;
                    libFile.nLoadFilePos += nContantSize << 2;
                    libFile.fsWriteBuff(pData, buff, nSize, libFile.nLoadFilePos) ;
                    libFile.nLoadFilePos += nSize;

                    gid[nIdx].img[j].img = BitmapFactory.decodeByteArray(pData, 0, libFile.nSaveFilePos);
                    pData = null ;

                    int nWidth2 = gid[nIdx].img[j].img.getWidth();
                    int nHeight2 = gid[nIdx].img[j].img.getHeight();
                    int[] pPixel = new int[nWidth2*nHeight2];
                    gid[nIdx].img[j].img.getPixels(pPixel, 0, nWidth2, 0, 0, nWidth2, nHeight2);

                    // Magenta is the transparent colour key
                    for(int k=0; k < pPixel.length; k++)
                    {
                        if(pPixel[k]== 0xFFFF00FF)
                        {
                            pPixel[k]= 0x00000000;
                        }
                    }
                    gid[nIdx].img[j].img = Bitmap.createBitmap(pPixel, 0, nWidth2, nWidth2, nHeight2, Bitmap.Config.RGB_565);
                }

            } 
            else if (c2r2 != '5') 
            {
                // Embedded compressed images, located through an offset table
                int nTotalImg = libFile.fsReadUint16(buff) ;
                gid[nIdx].nTotalImage = nTotalImg;
                gid[nIdx].img = new BitmapInfo[nTotalImg];
                int[] pMainOffset = new int[gid[nIdx].nTotalImage];
                for (int j = 0; j < gid[nIdx].nTotalImage; j++) 
                {
                    pMainOffset[j] = libFile.fsReadSint32(buff)+15 ;
                }
                LibCommon.println("########################### gid["+nIdx+"].nTotalImage = "+gid[nIdx].nTotalImage);

                for (int j = 0; j < gid[nIdx].nTotalImage; j++) 
                {
                    gid[nIdx].img[j] = new BitmapInfo();

                    // Skip the per-image header fields
                    libFile.fsReadUint16(buff) ;
                    libFile.fsReadUint16(buff) ;
                    libFile.fsReadUint16(buff) ;
                    libFile.fsReadUint16(buff) ;
                    libFile.fsReadUint16(buff) ;
                    libFile.fsReadUint16(buff) ;
                    libFile.fsReadUint16(buff) ;
                    libFile.fsReadUint8(buff) ;

                    Bitmap b;
                    if(j == gid[nIdx].nTotalImage -1)
                        b = BitmapFactory.decodeByteArray(buff, pMainOffset[j],buff.length - pMainOffset[j]);
                    else
                        b = BitmapFactory.decodeByteArray(buff, pMainOffset[j],pMainOffset[j+1] - pMainOffset[j]);

                    int nWidth = b.getWidth();
                    int nHeight = b.getHeight();
                    int[] pPixel = new int[nWidth*nHeight];

                    b.getPixels(pPixel, 0, nWidth, 0, 0, nWidth, nHeight);

                    b.recycle();
                    b = null;
                    boolean bTrans = false;
                    for(int k = 0 ; k< pPixel.length ;k++)
                    {
                        if((pPixel[k]& 0xff000000) != 0xff000000)
                        {
                            bTrans = true;
                            break;
                        }
                    }

                    if((nFormat == Bitmap.Config.ARGB_8888))
                        gid[nIdx].img[j].img = Bitmap.createBitmap(pPixel, 0, nWidth, nWidth, nHeight, (bTrans)?Bitmap.Config.ARGB_8888:Bitmap.Config.RGB_565);
                    else
                        gid[nIdx].img[j].img = Bitmap.createBitmap(pPixel, 0, nWidth, nWidth, nHeight, nFormat);
                }
            } 
            else 
            {
                // Raw BGRA pixel data
                int nTotalImg = libFile.fsReadUint16(buff) ;
                gid[nIdx].nTotalImage = nTotalImg;
                gid[nIdx].img = new BitmapInfo[nTotalImg];
                libFile.nLoadFilePos += nTotalImg * 4 ;

                for (int j=0; j < nTotalImg; j++) 
                {
                    gid[nIdx].img[j] = new BitmapInfo();

                    int nImgWidth =libFile.fsReadUint16(buff) ;
                    int nImgHeight = libFile.fsReadUint16(buff) ;
                    libFile.fsReadUint16(buff) ;
                    libFile.fsReadUint16(buff) ;
                    libFile.fsReadUint16(buff) ;
                    libFile.fsReadUint16(buff) ;
                    libFile.fsReadUint16(buff) ;
                    libFile.fsReadUint8(buff) ;

                    gid[nIdx].img[j].img = Bitmap.createBitmap(nImgWidth,  nImgHeight,  Bitmap.Config.ARGB_8888);

                    for (int jj = 0; jj < nImgHeight; jj++)
                    {
                        for (int ii = 0; ii < nImgWidth; ii++) 
                        {
                            int tb = ((int) libFile.fsReadSint8(buff)) & 0xFF ;
                            int tg = ((int) libFile.fsReadSint8(buff)) & 0xFF ;
                            int tr = ((int) libFile.fsReadSint8(buff)) & 0xFF ;
                            int ta = ((int) libFile.fsReadSint8(buff)) & 0xFF ;
                            gid[nIdx].img[j].img.setPixel(ii, jj, Color.argb(ta, tr, tg, tb));
                        }
                    }
                }
            }
        }
    }

    public void loadGID(GL10 gl, int nIdx)
    {
        loadGID(gl, nIdx, 1.0f, Bitmap.Config.ARGB_8888, false) ;
    }

    public void loadGID(GL10 gl, int nIdx, float fScale)
    {
        loadGID(gl, nIdx, fScale, Bitmap.Config.ARGB_8888, false) ;
    }

      
}
