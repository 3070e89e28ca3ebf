package com.cyvotec.LibOpenGL;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Paint;
import android.graphics.RectF;

import javax.microedition.khronos.opengles.GL10;

public class LibGraphics {
    LibFile libFile;

    public Paint paint;

    public GID [] gid;

    public class ANIMATIONINFO {

        public byte [] headerInfo;

        public int nGroupIdx[];
        
        public int nTotalGID;

        public String [] strGIDName;

        public int nTotalAniData;
        public ONEANIMATIONINFO [] ani;

        public int nTotalDrawInfo;
        public DRAWINFO [] drawInfo;

        public int nTotalDrawInfo2;
        public DRAWINFO2 [] drawInfo2;

        public int nTotalImageGroup;

        public int nTotalEffect;
        public EFFECTINFO [] effect;

        public float nScale;

        public ANIMATIONINFO()
        {
            headerInfo = new byte[4];

            nGroupIdx = new int[14+1];
        }
    }//ANIMATIONINFO;

    public static class ANITICKER {
        public int nTic;
        public int nDelay;
        public int nPlayCount;
        public boolean bStop;
        public boolean bReverce;
    }//ANITICKER;

    //가지고 있는 에니메이션 데이터를 이미지 처럼 그리는데 필요한 정보
    public class OBJINFO implements Cloneable{
        //----------------------------------------
        public short nImageGroupIdx;	// 사용하는 이미지가 소속된 그룹번호. 각 그룹안에 여러개의 이미지가 있을 수 있다.
        public short nImageNum;	// 그 이미지 번호
        public float x;			// 좌표
        public float y;
        public float nScale;	// 이미지를 확대, 축소할때 곱해줄 값.
        public float nAlpha;	// 애니메이션 안에서 새로 정의한 알파값
        //----------------------------------------
        // 아래의 값은 이미지를 그리거나 칠을 할 때 참조 용도가 된다.
        public boolean bFlipX;	// 이미지 물체를 좌우반전 보기.
        public boolean bFlipY;	// 이미지 물체를 상하반전 보기.
        public short nD;		// 회전값
        public  float dx;
        public float dy;
        //----------------------------------------
        public short nType;			// 랜더시킬 물체의 종류(칠, 이미지)
        public short nInfoNum;			// 색깔 및 틀 값 저장 인덱스
        //----------------------------------------
        public float r, g, b;					// 오브젝트의 색깔
        //----------------------------------------

        @Override
        public Object clone() throws CloneNotSupportedException {
            return (OBJINFO)super.clone();
        }
    };

    int nDelay;
    public boolean bAniPause;
    float nAniAlpha;

    int nInfoNum;
    float nAniSizeGrade;

    // 애니메이션 칠하기 동안 원래 알파값을 보관
    float nTempAlpha;

    // GID 파일에서 number 번째 이미지를 읽어 Bitmap으로 생성한다.
    public Bitmap createImageFromGID2(int fileId, int number) {
        Bitmap bmp = null;
        byte[] data = libFile.loadFileFromRes(fileId);
        if (data == null)  return null;
        libFile.nLoadFilePos = 0;

        char magic0 = (char) libFile.fsReadUint8(data);
        char magic1 = (char) libFile.fsReadUint8(data);
        char version = (char) libFile.fsReadUint8(data);

        //verify inout file is GID
        if(magic0 != 'G' || magic1 != 'B' || (version != '1' && version != '2'))
        {
            return null;
        }

        int totalImage = libFile.fsReadUint8(data);
        int headerOffset = 0;
        //Read header location
        for (int i = 0; i < totalImage; i++) {
            headerOffset = version == '1' ? libFile.fsReadUint16(data) : (int)libFile.fsReadUint32(data);
            if (i == number) {
                break;
            }
        }

        //move file pointer for load specific index of image
        libFile.nLoadFilePos = headerOffset;

        //get info of image
        int imageW = libFile.fsReadUint16(data);
        int imageH = libFile.fsReadUint16(data);
        int numPalette = libFile.fsReadUint16(data);

        //copy infomation to memory buffer based on bitmap fileformat
        int bitCount = 8;
        int padding = (imageW%4 != 0) ? (4- (imageW%4)):0;
        int imageSize = (imageW+padding)*imageH;
        int paletSize = numPalette * 4;
        int headerSize = 54;
        int fileSize = headerSize+paletSize+imageSize;

        byte[] bitmapData = new byte[fileSize];

        libFile.nSaveFilePos = 0;
        libFile.fsWriteUint8(bitmapData, (byte)'B');
        libFile.fsWriteUint8(bitmapData, (byte)'M');
        libFile.fsWriteUint32(bitmapData, fileSize);
        libFile.fsWriteUint16(bitmapData, (short) 0);
        libFile.fsWriteUint16(bitmapData, (short) 0);
        libFile.fsWriteUint32(bitmapData, headerSize+paletSize);

        libFile.fsWriteUint32(bitmapData, 40);
        libFile.fsWriteUint32(bitmapData, imageW);
        libFile.fsWriteUint32(bitmapData, imageH);
        libFile.fsWriteUint16(bitmapData, (short) 1);
        libFile.fsWriteUint16(bitmapData, (short) bitCount);

        libFile.fsWriteUint32(bitmapData, 0);
        libFile.fsWriteUint32(bitmapData, imageSize);

        libFile.fsWriteUint32(bitmapData, 0);
        libFile.fsWriteUint32(bitmapData, 0);
        libFile.fsWriteUint32(bitmapData, numPalette);
        libFile.fsWriteUint32(bitmapData, numPalette);

        libFile.fsWriteBuff(bitmapData, data,paletSize,libFile.nLoadFilePos);
        libFile.nLoadFilePos+=paletSize;
        libFile.fsWriteBuff(bitmapData, data,imageSize,libFile.nLoadFilePos);
        libFile.nLoadFilePos+=imageSize;

        bmp = BitmapFactory.decodeByteArray(bitmapData, 0,libFile.nSaveFilePos);

        int mW = bmp.getWidth();
        int mH = bmp.getHeight();
        int []imgPixel = new int[mW*mH];
        bmp.getPixels(imgPixel, 0, mW, 0, 0, mW, mH);
        // 마젠타 색은 투명으로 바꾼다.
        for(int i=0; i<imgPixel.length; i++){
            imgPixel[i] = imgPixel[i]==0xffff00ff ? 0:imgPixel[i];
        }

        return Bitmap.createBitmap(imgPixel,0,mW,mW,mH,Bitmap.Config.ARGB_8888);
    }

    public int drawAni(GL10 gl, ANIMATIONINFO cAni, float x, float y, int idx, int nFrameNum)
    {
        if( cAni == null )		return(-1);
        if( cAni.ani == null )	return(-1);
        if( idx >= cAni.nTotalAniData )	return(-1);
        if( nFrameNum >= cAni.ani[idx].nTotalFrame || nFrameNum == -1 ) nFrameNum = 0;

        // 프레임이 없는 애니메이션은 그리지 않고 빠져나간다.
        if( cAni.ani[idx].nTotalFrame == 0 ) {
            if( bAniPause ) {
                return nFrameNum;
            }
            else {
                return -1;
            }
        }
        drawAniOneFrame(gl, cAni, x, y, idx, nFrameNum);

        int delay = nDelay == 0 ? cAni.ani[idx].frame[nFrameNum].nOption[9] : (cAni.ani[idx].frame[nFrameNum].nOption[9] == 0 ? 1 : cAni.ani[idx].frame[nFrameNum].nOption[9]) + nDelay;
        if( bAniPause ) {
            return nFrameNum;
        }
        else {
            nFrameNum++;
            int retVal = -1;
            if ( nFrameNum < cAni.ani[idx].nTotalFrame -1 ) {
                return ++nFrameNum;
            }
            return retVal;
        }
    }

    public void drawAni(GL10 gl, ANIMATIONINFO cAni, float x, float y, int idx, int repeat, LibGraphics.ANITICKER ticker)
    {
        if( cAni == null )		return;
        if( cAni.ani == null )	return;
        if( idx >= cAni.nTotalAniData )	return;
        if( ticker.nTic >= cAni.ani[idx].nTotalFrame) ticker.nTic = 0;

        // 프레임이 없는 애니메이션은 그리지 않고 빠져나간다.
        if( cAni.ani[idx].nTotalFrame == 0 ) return;

        if( ticker.bStop ) {
            drawAniOneFrame(gl, cAni, x, y, idx, cAni.ani[idx].nTotalFrame-1);
            return ;
        }
        drawAniOneFrame(gl, cAni, x, y, idx, ticker.nTic);

        int delay;
        if(nDelay == 0) {
            delay = cAni.ani[idx].frame[ticker.nTic].nOption[9];
        }
        else delay= (cAni.ani[idx].frame[ticker.nTic].nOption[9] == 0 ? 1 : cAni.ani[idx].frame[ticker.nTic].nOption[9]) + nDelay;
        if( !bAniPause )
        {
            if( ticker.nDelay >= delay)
            {
                ticker.nDelay = 0;
                if( ticker.nTic < cAni.ani[idx].nTotalFrame - 1)
                {
                    ticker.nTic++;
                }
                else{
                    ++ticker.nPlayCount;
                    if( ticker.nPlayCount == repeat )
                    {
                        ticker.bStop = true;
                    }
                    else
                        ticker.nTic = 0;
                }
            }else{
                ticker.nDelay++;
            }
        }
        return;
    }

    public boolean drawAni(GL10 gl, ANIMATIONINFO cAni, float x, float y, int idx, LibGraphics.ANITICKER ticker)
    {
        return drawAni(gl, cAni, (int)x, (int)y, idx, ticker);
    }

    // bDraw 가 false 이면 그리지 않고 프레임만 진행한다.
    public boolean drawAni(GL10 gl, ANIMATIONINFO cAni, float x, float y, int idx, LibGraphics.ANITICKER ticker, boolean bDraw)
    {
        if( cAni == null ) {
            return true;
        }
        if( cAni.ani == null )
            return true;
        if( idx >= cAni.nTotalAniData )
            return true;
        if( ticker.nTic >= cAni.ani[idx].nTotalFrame)
            ticker.nTic = 0;

        // 프레임이 없는 애니메이션은 그리지 않고 빠져나간다.
        if( cAni.ani[idx].nTotalFrame == 0 ){
            if( bAniPause ) {
                return false;
            }
            else{
                return true;
            }
        }

        if(bDraw)
            drawAniOneFrame(gl, cAni, x, y, idx, ticker.nTic);

        int delay;
        if(nDelay == 0)
        {
            delay = cAni.ani[idx].frame[ticker.nTic].nOption[9];
        }
        else
            delay = (cAni.ani[idx].frame[ticker.nTic].nOption[9] == 0 ? 1 : cAni.ani[idx].frame[ticker.nTic].nOption[9]) + nDelay;
        if( bAniPause )
        {
            return false;
        }
        if( ticker.nDelay >= delay)
        {
            ticker.nDelay = 0;
            if( ticker.nTic < cAni.ani[idx].nTotalFrame - 1)
            {
                ticker.nTic++;
                return false;
            }
            else{
                ticker.nTic = 0;
                return true;
            }
        }else{
            ticker.nDelay++;
        }
        return false;
    }

    public boolean drawAni(GL10 gl, ANIMATIONINFO cAni, int x, int y, int idx, LibGraphics.ANITICKER ticker)
    {
        if( cAni == null )
            return true;
        if( cAni.ani == null )
            return true;
        if( idx >= cAni.nTotalAniData )
            return true;
        if( ticker.nTic >= cAni.ani[idx].nTotalFrame)
            ticker.nTic = 0;

        // 프레임이 없는 애니메이션은 그리지 않고 빠져나간다.
        if( cAni.ani[idx].nTotalFrame == 0 ){
            if( bAniPause ) {
                return false;
            }
            else{
                return true;
            }
        }


        drawAniOneFrame(gl, cAni, x, y, idx, ticker.nTic);
        int delay;
        if(nDelay == 0)
        {
            delay = cAni.ani[idx].frame[ticker.nTic].nOption[9];
        }
        else
            delay= (cAni.ani[idx].frame[ticker.nTic].nOption[9] == 0 ? 1 : cAni.ani[idx].frame[ticker.nTic].nOption[9]) +nDelay;
        if( bAniPause )
        {
            return false;
        }
        if( ticker.nDelay >= delay)
        {
            ticker.nDelay = 0;
            if( ticker.nTic < cAni.ani[idx].nTotalFrame - 1)
            {
                ticker.nTic++;
                return false;
            }
            else{
                ticker.nTic = 0;
                return true;
            }
        }else{
            ticker.nDelay++;
        }
        return false;
    }

    //출력하고자 하는 애니메이션의 한 프레임을 화면에 출력한다.
    public void drawAniOneFrame(GL10 gl, ANIMATIONINFO cAni, float x, float y, int idx, int nFrameNum)
    {
        OBJINFO  obj;

        if( cAni.ani[idx].nTotalFrame == 0 ) return;

        if( cAni.ani[idx].frame[nFrameNum].nTotalObj == 0 ) return;

        for( int i = 0; i < cAni.ani[idx].frame[nFrameNum].nTotalObj; i++ )
        {
            obj = cAni.ani[idx].frame[nFrameNum].obj[i];

            switch(obj.nType)
            {
                case 220:
                    drawImageGID(gl,gid[cAni.nGroupIdx[obj.nImageGroupIdx]].img[obj.nImageNum], obj,x, y, gid[cAni.nGroupIdx[obj.nImageGroupIdx]]);
                    break;
                case 254:
                    drawImageGID(gl,gid[cAni.nGroupIdx[obj.nImageGroupIdx]].img[obj.nImageNum], obj,x, y, gid[cAni.nGroupIdx[obj.nImageGroupIdx]]);
                    break;
                case 255:
                    nInfoNum = obj.nInfoNum;
                    setColor( obj.r, obj.g, obj.b );
                    nTempAlpha = nAniAlpha;
                    nAniAlpha = 1.0f - obj.nAlpha;

                    fillRect(gl, x+obj.x*nAniSizeGrade ,  y+obj.y*nAniSizeGrade  , cAni.drawInfo[nInfoNum].w*nAniSizeGrade, cAni.drawInfo[nInfoNum].h*nAniSizeGrade);

                    nAniAlpha = nTempAlpha;
                    break;
            }
        }
    }

    public void drawAniOneObj(GL10 gl, ANIMATIONINFO cAni, float x, float y, int idx, int nFrameNum, int nObj)
    {
        OBJINFO  obj;

        if( cAni.ani[idx].nTotalFrame == 0 ) return;

        if( cAni.ani[idx].frame[nFrameNum].nTotalObj == 0 ) return;

        obj = cAni.ani[idx].frame[nFrameNum].obj[nObj];

        switch(obj.nType)
        {
            case 220:
                drawImageGID(gl,gid[cAni.nGroupIdx[obj.nImageGroupIdx]].img[obj.nImageNum], obj,x, y, gid[cAni.nGroupIdx[obj.nImageGroupIdx]]);
                break;
            case 254:
                drawImageGID(gl,gid[cAni.nGroupIdx[obj.nImageGroupIdx]].img[obj.nImageNum], obj,x, y, gid[cAni.nGroupIdx[obj.nImageGroupIdx]]);
                break;
            case 255:
                nInfoNum = obj.nInfoNum;
                setColor( obj.r, obj.g, obj.b );
                nTempAlpha = nAniAlpha;
                nAniAlpha = 1.0f - obj.nAlpha;

                fillRect(gl, x+obj.x*nAniSizeGrade ,  y+obj.y*nAniSizeGrade  , cAni.drawInfo[nInfoNum].w*nAniSizeGrade, cAni.drawInfo[nInfoNum].h*nAniSizeGrade);

                nAniAlpha = nTempAlpha;
                break;
        }
    }

    // nFromFrame 에서 nToFrame 으로 nStep 단계에 걸쳐 보간하여 그린다.
    public boolean drawAniFromToFrame(GL10 gl, ANIMATIONINFO cAni, float x, float y, int idx, int nFromFrame, int nToFrame, LibGraphics.ANITICKER ticker, int nStep)
    {
        if( cAni.ani[idx].nTotalFrame == 0 ) return true;

        if( cAni.ani[idx].frame[nFromFrame].nTotalObj == 0 ) return true;
        OBJINFO  obj;
        for( int i = 0; i < cAni.ani[idx].frame[nFromFrame].nTotalObj; i++ )
        {
            obj = cAni.ani[idx].frame[nFromFrame].obj[i];
            OBJINFO objTemp;
            try {
                objTemp = (OBJINFO) obj.clone();
            } catch (CloneNotSupportedException e) {
                e.printStackTrace();
                continue;
            }

            objTemp.x += (cAni.ani[idx].frame[nToFrame].obj[i].x - obj.x) * ticker.nTic / nStep;
            objTemp.y += (cAni.ani[idx].frame[nToFrame].obj[i].y - obj.y) * ticker.nTic / nStep;
            objTemp.nD += (cAni.ani[idx].frame[nToFrame].obj[i].nD - obj.nD) * ticker.nTic / nStep;
            objTemp.nScale += (cAni.ani[idx].frame[nToFrame].obj[i].nScale - obj.nScale) * ticker.nTic / nStep;
            objTemp.nAlpha += (cAni.ani[idx].frame[nToFrame].obj[i].nAlpha - obj.nAlpha) * ticker.nTic / nStep;

            switch(obj.nType)
            {
                case 220:
                    drawImageGID(gl,gid[cAni.nGroupIdx[obj.nImageGroupIdx]].img[obj.nImageNum], objTemp, x, y, gid[cAni.nGroupIdx[obj.nImageGroupIdx]]);
                    break;
                case 254:
                    drawImageGID(gl,gid[cAni.nGroupIdx[obj.nImageGroupIdx]].img[obj.nImageNum], objTemp, x, y, gid[cAni.nGroupIdx[obj.nImageGroupIdx]]);
                    break;
                case 255:
                {
                    short nInfoNum = obj.nInfoNum;
                    setColor( obj.r, obj.g, obj.b );
                    nTempAlpha = nAniAlpha;
                    nAniAlpha = 1.0f - obj.nAlpha;
                    fillRect(gl, x+obj.x*nAniSizeGrade ,  y+obj.y*nAniSizeGrade  , cAni.drawInfo[nInfoNum].w*nAniSizeGrade, cAni.drawInfo[nInfoNum].h*nAniSizeGrade);

                    nAniAlpha = nTempAlpha;
                    break;
                }
            }
        }
        ticker.nTic++;

        return ticker.nTic > nStep;
    }


    public boolean drawAniReverce(GL10 gl, ANIMATIONINFO cAni, float x, float y, int idx, LibGraphics.ANITICKER ticker)
    {
        if( ticker.nTic <= 0 && !ticker.bReverce)
        {
            ticker.nTic = cAni.ani[idx].nTotalFrame - 1;
            ticker.bReverce = true;
        }
        if( cAni.ani[idx].nTotalFrame == 0 ) return !bAniPause;

        drawAniOneFrame(gl, cAni, x, y, idx, ticker.nTic);
        int delay;
        if(nDelay == 0)
        {
            delay = cAni.ani[idx].frame[ticker.nTic].nOption[9];
        }
        else
            delay= (cAni.ani[idx].frame[ticker.nTic].nOption[9] == 0 ? 1 : cAni.ani[idx].frame[ticker.nTic].nOption[9]) + nDelay;
        if( bAniPause) return false;
        if(ticker.nDelay >= delay)
        {
            ticker.nDelay = 0;
            if(ticker.nTic > 0)
            {
                ticker.nTic--;
                return false;
            }
            else{
                ticker.nTic = 0;
                ticker.bReverce = false;
                return true;
            }
        }else
        {
            ticker.nDelay++;
        }
        return false;
    }

    // 원 영역과 페인트 속성만 설정하며 실제로 그리지는 않는다.
    public void drawArc(GL10 gl, int x, int y, int radius)
    {
        new RectF(x - radius, y - radius, x + radius, y + radius);
        paint.setAntiAlias(true);
        paint.setStyle(Paint.Style.STROKE);
        paint.setAntiAlias(false);
    }

}
