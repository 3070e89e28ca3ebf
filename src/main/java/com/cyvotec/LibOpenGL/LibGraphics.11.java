package com.cyvotec.LibOpenGL;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Paint;
import com.cyvotec.OpenGLSupport.Texture2D;

import javax.microedition.khronos.opengles.GL10;

public class LibGraphics {

	//******************************************************
	//*				 Type Define
	//******************************************************
	public static class ANITICKER {
		public boolean bReverce;
		public boolean bStop;
		public int nDelay;
		public int nTic;
		public int nPlayCount;
	}

	public static class Color4f
	{
		float red;											///< Red
		float green;										///< Green
		float blue;											///< Blue
		float alpha;										///< Alpha
	};

	public static class MOVINGPOPUP {
		public short nDir;
		public float nTic;
		public float nTic2;
		public float nTic3;
		public float pos;
		public float scale;
		public BOUNCE bounce = new BOUNCE();
		public int scene;
		public boolean bWork;
		public float startPos;
		public float destPos;
		public byte type;
		public boolean bEnd;
	};

	public float nGrobalScale;
	public float nTempGrobalScale;
	float nTouchX, nTouchY;
	public BUTTON button[] = new BUTTON[30];
	public short[] nAllEffectType2;
	public int nTotalButton;
	public float nScale;
	int nTotalTextInfo;
	public float nFontSize;
	boolean bAniColor;
	float nAniR;
	float nAniG;
	float nAniB;
	boolean bAniSize;
	float nAniSizeGrade;
	boolean bAniRotate;
	float nAniRotate;
	public boolean bAniPause;

	int nDelay;

	int nTouchType;
	public boolean bTouchMenuWork;

	public TEXTINFO[] textInfo;
	int nFColor;

	LibFile libFile;
	public Paint paint;
	public int lcdW;
	public int lcdH;

	int nAlpha;
	float nAniAlpha;

	public class ANIMATIONINFO
	{
		public byte[] headerInfo;
		public int nTotalEffect;
		public EFFECTINFO[] effect;
		public int nTotalImageGroup;
		public int[] nGroupIdx;
		public float nScale;
		public int nTotalDrawInfo2;
		public int nTotalDrawInfo;
		public DRAWINFO[] drawInfo;
		public DRAWINFO2[] drawInfo2;
		public int nTotalGID;
		public String[] strGIDName;
		public int nTotalAniData;
		public ONEANIMATIONINFO[] ani;

		public ANIMATIONINFO() {
			headerInfo = new byte[4];
			nGroupIdx = new int[15];
		}
	}
	float nColorR;
	float nColorG;
	float nColorB;

	/**
	 * 전체 버튼을 조기화한다.		<br>
	 */
	public void resetButton()
	{
		for(int i = 0; i < nTotalButton; i++)
			button[i].nState = 0;
		nTotalButton = 0;
	}
	public void resetTouchInfo()
	{
		nTouchType = -1;
		for(int i = 0; i < nTotalButton; i++)
			button[i].nState = 0;

		bTouchMenuWork = false;
		nTouchX = -1;
		nTouchY = -1;
	}
	public void restButton()
	{
		for(int i = 0; i < nTotalButton; i++)
			button[i].nState = 0;
		nTotalButton = 0;
	}

	public PARTICLEDATA loadParticleData(GL10 gl, int dataID)
	{
		int version = 0;
		byte[] data;
		int size = 0;
		// 데이터 로드
		data = libFile.loadFileFromRes(dataID);

		if (data == null)
			return null;


		libFile.nLoadFilePos = 0;

		// "PDD1"값 체크
		if (libFile.fsReadSint8(data) == 'P' && libFile.fsReadSint8(data) == 'D' && libFile.fsReadSint8(data) == 'D')
		{
			if (libFile.fsReadSint8(data) == '1')
			{
				version = 1;
			}
		}
		else
			libFile.nLoadFilePos = 0;

		PARTICLEDATA particleData = new PARTICLEDATA();

		particleData.speed = (float) libFile.fsReadSint32J(data) / 100.0f * nScale;
		particleData.speedVariance = (float) libFile.fsReadSint32J(data) / 100.0f * nScale;

		particleData.particleLifespan = (float) libFile.fsReadSint32J(data) / 100.0f;
		particleData.particleLifespanVariance = (float) libFile.fsReadSint32J(data) / 100.0f;

		particleData.startParticleSizeVariance = (float) libFile.fsReadSint32J(data) / 5000.0f * nScale;
		particleData.startParticleSize = (float) libFile.fsReadSint32J(data) / 5000.0f * nScale;
		particleData.finishParticleSize = (float) libFile.fsReadSint32J(data) / 5000.0f * nScale;
		particleData.finishParticleSizeVariance = (float) libFile.fsReadSint32J(data) / 5000.0f * nScale;

		particleData.radialAcceleration = (float) libFile.fsReadSint32J(data) / 100.0f * nScale;
		particleData.tangentialAcceleration = (float) libFile.fsReadSint32J(data) / 100.0f * nScale;
		particleData.radialAccelVariance = (float) libFile.fsReadSint32J(data) / 100.0f * nScale;
		particleData.tangentialAccelVariance = (float) libFile.fsReadSint32J(data) / 100.0f * nScale;

		particleData.rotationEnd = libFile.fsReadSint32J(data);
		particleData.rotationEndVariance = libFile.fsReadSint32J(data);
		particleData.rotationStart = libFile.fsReadSint32J(data);
		particleData.rotationStartVariance = libFile.fsReadSint32J(data);

		particleData.maxRadius = (float) libFile.fsReadSint32J(data) * nScale;
		particleData.maxRadiusVariance = (float) libFile.fsReadSint32J(data) * nScale;
		particleData.radiusSpeed = (float) libFile.fsReadSint32J(data) / 100.0f;
		particleData.minRadius = (float) libFile.fsReadSint32J(data) / 100.0f;

		particleData.rotatePerSecond = (float) libFile.fsReadSint32J(data) / 100.0f;
		particleData.rotatePerSecondVariance = (float) libFile.fsReadSint32J(data) / 100.0f;

		particleData.angle = (libFile.fsReadSint32J(data) + 180) % 360;
		particleData.angleVariance = libFile.fsReadSint32J(data);

		particleData.gravity = LibMath.Vector2fMake((float) libFile.fsReadSint32J(data) / 100.0f * nScale, (float) libFile.fsReadSint32J(data) / 100.0f * nScale);
		particleData.gravity.y *= -1;
		particleData.gravity.x += 0;

		particleData.maxParticles = libFile.fsReadSint32J(data);
		particleData.duration = (float) libFile.fsReadSint32J(data) / 100.0f;

		particleData.startColor = new Color4f();
		particleData.startColor.red = (float) libFile.fsReadSint32J(data) / 100.0f;
		particleData.startColor.green = (float) libFile.fsReadSint32J(data) / 100.0f;
		particleData.startColor.blue = (float) libFile.fsReadSint32J(data) / 100.0f;
		particleData.startColor.alpha = (float) libFile.fsReadSint32J(data) / 100.0f;

		particleData.startColorVariance = new Color4f();
		particleData.startColorVariance.red = (float) libFile.fsReadSint32J(data) / 100.0f;
		particleData.startColorVariance.green = (float) libFile.fsReadSint32J(data) / 100.0f;
		particleData.startColorVariance.blue = (float) libFile.fsReadSint32J(data) / 100.0f;
		particleData.startColorVariance.alpha = (float) libFile.fsReadSint32J(data) / 100.0f;

		particleData.finishColor = new Color4f();
		particleData.finishColor.red = (float) libFile.fsReadSint32J(data) / 100.0f;
		particleData.finishColor.green = (float) libFile.fsReadSint32J(data) / 100.0f;
		particleData.finishColor.blue = (float) libFile.fsReadSint32J(data) / 100.0f;
		particleData.finishColor.alpha = (float) libFile.fsReadSint32J(data) / 100.0f;

		particleData.finishColorVariance = new Color4f();
		particleData.finishColorVariance.red = (float) libFile.fsReadSint32J(data) / 100.0f;
		particleData.finishColorVariance.green = (float) libFile.fsReadSint32J(data) / 100.0f;
		particleData.finishColorVariance.blue = (float) libFile.fsReadSint32J(data) / 100.0f;
		particleData.finishColorVariance.alpha = (float) libFile.fsReadSint32J(data) / 100.0f;

		particleData.sourcePositionVariance = LibMath.Vector2fMake((float) libFile.fsReadSint32J(data) / 100.0f * nScale, (float) libFile.fsReadSint32J(data) / 100.0f * nScale);
		particleData.bDodge = (libFile.fsReadSint32J(data) != 0);

		particleData.emitterType = libFile.fsReadSint32J(data);

		if (version == 1)
		{
			particleData.bOneShot = (libFile.fsReadSint32J(data) != 0);
			particleData.bAddTexture = (libFile.fsReadSint32J(data) != 0);
		}

		// 텍스처에 사용될 이미지가 저장되어 있으면 이미지 로드하여 텍스처 생성
		if (particleData.bAddTexture == true)
		{
			size = libFile.fsReadSint32J(data);
			Bitmap bmp;

			bmp = BitmapFactory.decodeByteArray(data, libFile.nLoadFilePos, size);

			particleData.texture = new Texture2D(gl,bmp);
		}

		return particleData;
	}

	/* string 비트맵을 텍스쳐정보로 변경한다. */
	public void preDrawString(GL10 gl, String str) {
		String[] usedString = str.split("\n");
		for (int i = 0; i < usedString.length; i++) {
			int nIdx = findTextInfo(usedString[i]);
			if (nIdx == -1) {
				nIdx = findEmptyTextInfo();
				if (nIdx != -1) {
					Canvas _canvas = new Canvas(textInfo[nIdx].bitmap);
					textInfo[nIdx].bitmap.eraseColor(0);
					_canvas.drawColor(0xffffff);
					paint.setStyle(Paint.Style.FILL);
					paint.setARGB(256, 0, 0xff, 0xff);
					_canvas.drawRect(0, 0, textInfo[nIdx].bitmap.getWidth(), textInfo[nIdx].bitmap.getHeight(), paint);
					paint.setARGB(0xff, (int) (nColorR * 0x100), (int) (nColorG * 0x100), (int) (nColorB * 0x100));
					paint.setFakeBoldText(false);
					paint.setStyle(Paint.Style.FILL);
					paint.setAntiAlias(true);
					_canvas.drawText(usedString[i], 0, nFontSize, paint);
					textInfo[nIdx].texture = new Texture2D(gl,textInfo[nIdx].bitmap);
					textInfo[nIdx].str = new String(usedString[i]);
				} else
					LibCommon.println("ERROR *************************** can't find EMPTY texInfo array");
			}
		}
	}
	public void playMovie()
	{
	}
	public void setAniColor(int r, int g, int b) {
		if (r >= 0xff && g >= 0xff && b >= 0xff) {
			bAniColor = false;
		} else
			bAniColor = true;
		nAniR = (float) r / 0x100;
		nAniG = (float) g / 0x100;
		nAniB = (float) b / 0x100;
	}

	//******************************************************
	//*				moving popup을 구현하기 위해
	//******************************************************
	public float movingPopupProc2(MOVINGPOPUP movingPopup)
	{
		float pos;
		if(movingPopup.bWork){
			if(movingPopup.scene == 0){
				if(movingPopup.nDir == 0){
					movingPopup.nTic += movingPopup.nTic2*movingPopup.scale;
					if(movingPopup.nTic > movingPopup.destPos){
						movingPopup.scene = 1;
						movingPopup.nTic = movingPopup.destPos;
						setBounce(movingPopup.bounce, movingPopup.bounce.nMax*movingPopup.scale, movingPopup.bounce.nReduce*movingPopup.scale);
						movingPopup.bounce.nDir = 1;
						if(movingPopup.bounce.nMax == movingPopup.bounce.nReduce){
							movingPopup.bWork = false;
							movingPopup.bEnd = (movingPopup.type == 0);
							movingPopup.nTic = movingPopup.destPos;
						}
					}
				}
				else {
					movingPopup.nTic -= movingPopup.nTic2*movingPopup.scale;
					if(movingPopup.nTic < movingPopup.destPos){
						movingPopup.scene = 1;
						movingPopup.nTic = movingPopup.destPos;
						setBounce(movingPopup.bounce, movingPopup.bounce.nMax*movingPopup.scale, movingPopup.bounce.nReduce*movingPopup.scale);
						movingPopup.bounce.nDir = 1;
						movingPopup.bounce.nNow = movingPopup.bounce.nMax*-1;
						if(movingPopup.bounce.nMax == movingPopup.bounce.nReduce){
							movingPopup.bWork = false;
							movingPopup.bEnd = (movingPopup.type == 0);
							movingPopup.nTic = movingPopup.destPos;
						}
					}

				}

				movingPopup.nTic2 += (1);
			}
			else if(movingPopup.scene == 2){
				if(movingPopup.nDir == 0){
					movingPopup.nTic += movingPopup.nTic2*movingPopup.scale;
					if(movingPopup.nTic >= movingPopup.destPos){
						movingPopup.bWork = false;
						movingPopup.bEnd = (movingPopup.type == 0);
						movingPopup.nTic = movingPopup.destPos;
					}
				}
				else {
					movingPopup.nTic -= movingPopup.nTic2*movingPopup.scale;
					if(movingPopup.nTic <= movingPopup.destPos){
						movingPopup.bWork = false;
						movingPopup.bEnd = (movingPopup.type == 0);
						movingPopup.nTic = movingPopup.destPos;
					}

				}

				movingPopup.nTic2 += (1);
			}
			else
			{
				movingPopup.bounce = bounceProc(movingPopup.bounce);
				if(movingPopup.bounce.bWork == false){
					movingPopup.bWork = false;
					movingPopup.nTic = movingPopup.destPos;
					movingPopup.bEnd = (movingPopup.type == 0);
				}
			}
			pos = movingPopup.nTic+movingPopup.bounce.nNow;
		}
		else
			pos = movingPopup.destPos;

		return pos;
	}


	public MOVINGPOPUP movingPopupProc(MOVINGPOPUP movingPopup)
	{
		if(movingPopup.bWork){
			if(movingPopup.scene == 0){
				if(movingPopup.nDir == 0){
					movingPopup.nTic += movingPopup.nTic2*movingPopup.scale;
					if(movingPopup.nTic > movingPopup.destPos){
						movingPopup.scene = 1;
						movingPopup.nTic = movingPopup.destPos;
						movingPopup.bounce = setBounce(movingPopup.bounce.nMax, movingPopup.bounce.nReduce);
						movingPopup.bounce.nDir = 0;
						if(movingPopup.bounce.nMax == movingPopup.bounce.nReduce){
							movingPopup.bWork = false;
							movingPopup.bEnd = true;
							movingPopup.nTic = movingPopup.destPos;
						}
					}
				}
				else {
					movingPopup.nTic -= movingPopup.nTic2*movingPopup.scale;
					if(movingPopup.nTic < movingPopup.destPos){
						movingPopup.scene = 1;
						movingPopup.nTic = movingPopup.destPos;
						movingPopup.bounce = setBounce(movingPopup.bounce.nMax, movingPopup.bounce.nReduce);
						movingPopup.bounce.nDir = 1;
						movingPopup.bounce.nNow = movingPopup.bounce.nMax*-1;
						if(movingPopup.bounce.nMax == movingPopup.bounce.nReduce){
							movingPopup.bWork = false;
							movingPopup.bEnd = true;
							movingPopup.nTic = movingPopup.destPos;
						}
					}

				}

				movingPopup.nTic2 += (1);
			}
			else if(movingPopup.scene == 2){
				if(movingPopup.nDir == 0){
					movingPopup.nTic += movingPopup.nTic2*movingPopup.scale;
					if(movingPopup.nTic >= movingPopup.destPos){
						movingPopup.bWork = false;
						movingPopup.bEnd = true;
						movingPopup.nTic = movingPopup.destPos;
					}
				}
				else {
					movingPopup.nTic -= movingPopup.nTic2*movingPopup.scale;
					if(movingPopup.nTic <= movingPopup.destPos){
						movingPopup.bWork = false;
						movingPopup.bEnd = true;
						movingPopup.nTic = movingPopup.destPos;
					}

				}

				movingPopup.nTic2 +=(1);
			}
			else
			{
				movingPopup.bounce = bounceProc(movingPopup.bounce);
				if(movingPopup.bounce.bWork == false){
					movingPopup.bWork = false;
					movingPopup.nTic = movingPopup.destPos;
					movingPopup.bEnd = true;
				}
			}
			movingPopup.pos = movingPopup.nTic+movingPopup.bounce.nNow;
		}
		else
			movingPopup.pos = movingPopup.destPos;

		return movingPopup;
	}
	public void reSetEffect()
	{
		nAllEffectType2[0] = 0;
		nAllEffectType2[1] = 0;
		nAllEffectType2[2] = 0;
		nAllEffectType2[3] = 0;
		nAllEffectType2[4] = 0;

		nTempGrobalScale = nGrobalScale;
		nGrobalScale = 100;
	}
	public void restoreGrobalScale()
	{
		nGrobalScale = nTempGrobalScale;
	}
	public void resetGrobalScale()
	{
		nGrobalScale = nTempGrobalScale;
		nGrobalScale = 100;
	}
	public void setAniGIDGroupID(ANIMATIONINFO aniInfo, int nIdx, int nID)
	{
		aniInfo.nGroupIdx[nIdx] = getGIDIdx(nID);
	}
	public void setAniGIDGroupID(ANIMATIONINFO aniInfo, int nIdx, String nID)
	{
		aniInfo.nGroupIdx[nIdx] = getGIDIdx(nID);
	}
	public void setAlpha(int alpha)
	{
		nAniAlpha = alpha/256.0f;
		nAlpha = alpha;
		paint.setAlpha(nAlpha);
		int nGetColor = (int) (nFColor&0x00ffffff);
		int r = (int) ((nGetColor>>16)&0xff);
		int g = (int) ((nGetColor>>8)&0xff);
		int b = (int) (nGetColor&0xff);
		paint.setARGB(nAlpha, r, g, b);
	}
	public void setAlphaF(float alpha)
	{
		nAniAlpha = alpha;
	}
	/* argb 설정후 동일 alpha setting */
	public void setARGB(int color)
	{
		int alpha = (int) ((color>>24) & 0xff);
		nAniAlpha = alpha/256.0f;
		nAlpha = alpha;
		paint.setAlpha(nAlpha);
		int nGetColor = (int) (color&0x00ffffff);
		nFColor = color;
		int r = (int) ((nGetColor>>16)&0xff);
		int g = (int) ((nGetColor>>8)&0xff);
		int b = (int) (nGetColor&0xff);
		paint.setARGB(nAlpha, r, g, b);
		nColorR = r/256.0f;
		nColorG = g/256.0f;
		nColorB = b/256.0f;
	}
	public void setAniPause(boolean aniPause)
	{
		bAniPause = aniPause;
	}
	public void setAniColor(int alpha, int r, int g, int b)
	{
		nAniAlpha = alpha/256.0f;
		nAlpha = alpha;
		paint.setAlpha(nAlpha);
		if(r >= 0xff && g >= 0xff && b >= 0xff){
			bAniColor = false;
		}
		else
			bAniColor = true;
		nAniR = (float)r/0x100;
		nAniG = (float)g/0x100;
		nAniB = (float)b/0x100;
	}
	public void setAniDelay(int delay)
	{
		nDelay = delay;
	}
	public void setAniSize(float size)
	{
		if(size == 1.0f){
			bAniSize = false;
			nAniSizeGrade = 1.0f;
		}
		else {
			nAniSizeGrade = size;
			bAniSize = true;
		}
	}
	public void setAniRotate(float rotate)
	{
		if(rotate == 0.0f){
			bAniRotate = false;
			nAniRotate = 0.0f;					/* degree */
		}
		else {
			bAniRotate = true;
			nAniRotate = rotate;
		}
	}
	public void resetTicker(ANITICKER ticker)
	{
		ticker.nTic = 0;
		ticker.nDelay = 0;
		ticker.bStop = false;
		ticker.nPlayCount = 0;
	}
	public void releaseTextInfo(GL10 gl)
	{
		int i;

		for(i = 0; i < 100; i++)
		{
			if(textInfo[i].texture != null) {
				textInfo[i].texture.releaseTexture(gl);
				textInfo[i].texture = null;
			}
			if(textInfo[i].bitmap != null)
			{
				textInfo[i].bitmap.recycle();
				textInfo[i].bitmap = null;
			}
			textInfo[i].str = null;
		}


	}
	public void resetTextInfo(GL10 gl)
	{
		int i;
		for(i = 0; i < 100; i++)
		{
			if(textInfo[i].texture != null)
			{
				if(gl != null){
					textInfo[i].texture.releaseTexture(gl);
					textInfo[i].texture = null;
					textInfo[i].bitmap = Bitmap.createBitmap((int)(640 * nScale), (int)(50 * nScale), Bitmap.Config.ARGB_4444);
				}
			}

			textInfo[i].str = null;
		}

		nTotalTextInfo = 0;
	}
	public void reSetClip(GL10 gl)
	{
		flush(gl);
		setClip(gl, 0, 0, lcdW, lcdH);
	}
}
