package com.cyvotec.LibOpenGL;

import android.content.res.Configuration;
import android.graphics.Bitmap;
import android.graphics.ColorMatrix;
import android.graphics.Paint;
import android.opengl.GLES11;
import com.cyvotec.OpenGLSupport.Texture2D;
import java.nio.ByteBuffer;
import java.nio.ByteOrder;
import java.nio.FloatBuffer;

import javax.microedition.khronos.opengles.GL10;

public class LibGraphics {	
	public static class Vector2f{
		public Vector2f(){
			x = 0;
			y = 0;
		}

		public Vector2f(float x,float y){
			this.x = x;
			this.y = y;
		}
		public float x,y;
	};

	public static class TEXTINFO{
		Texture2D texture;
		
		Bitmap bitmap;
		float scale;
		String str;
	}

	public static class POPUPDATA
	{
		public int nType;
		public int nMenu;
		public int nH;
		public int nScene;
		public int nPosY;
		public String str;
		public int nLineCont;
		public int nTic;
		public boolean bShow;
		public int nTempMenuIdx;
		public	ANITICKER ticker = new ANITICKER();
	}
	
	public static class EFFECTDATA
	{
		public EFFECTDATA()	{}
		
		public int nType;
		public float x;
		public float y;
		public int nTarget;
		public boolean bShow;
		public int nTic;
		public float nTic2;
		public float nTic3;
		public int nAniIdx;
		public int nParticleIdx;
		public ANITICKER ticker = new ANITICKER();
		
		public ANITICKER ticker2 = new ANITICKER();
	}
	
	public static class BUTTON
	{
		public float x;
		public float y;
		public float w;
		public float h;
		public int nState;
		public int nIdx;
		public int nType;
		
		public float nTempX;
		public float nTempY;
		
		public ANITICKER		aniTicker	= new ANITICKER();
	}
	
	public static class BOUNCE
	{
		public float nNow;
		public float nMax;
		public float nReduce; 
		public float nReduce2;
		public boolean bWork;
		public int nDir;
	}
	
	
	public static class MOVINGPOPUP
	{
		public BOUNCE bounce = new BOUNCE();
		public float nTic;
		public float startPos;
		public float destPos;
		public boolean bEnd;
		public float scale;
		public float nTic2;
		public float nTic3;
		public int scene;
		public short nDir;
		public boolean bWork;
		public float pos;
		public byte type;
	}
	
	public static class Quad2 {
		public float tl_x;
		public float tl_y;
		public float tr_x;
		public float tr_y;
		public float bl_x;
		public float bl_y;
		public float br_x;
		public float br_y;
	};
	
	public class GID
	{
		boolean bSet;
		boolean bLock;
		public String strRes;
		public int nIdx;
		int nType;
		public int nTotalImage;
		public BitmapInfo[] img;
		SpriteData[] spr;
		int nMergeW;
		int nMergeH;
	}

	public static class SpriteData
	{
		public float nX; 
		public float nY; 
		public float nWidth;
		public float nHeight;
	};
	
	
	public static class GAUGEDATA
	{
		public float x;
		public float y;
		public float w;
		public float h;
		public int dest;	
		public int nTic;
		public byte dir;
		public int max;
		public int now;
	};
	
	
	public static class Color4f{
		float red;
		float green;
		float blue;
		float alpha;
		
	};

	public static class ANITICKER
	{
		public boolean bReverce;
		public boolean bStop;
		public int nTic;
		public int nDelay;
		public int nPlayCount;
	}
	

	public class BitmapInfo
	{
		Texture2D texture;

		Bitmap   	img;
		float 	nCenterX;
		float 	nCenterY;
		float 	nCenterW;
		float 	nCenterH;
	
		boolean bDodge;
	}
	
	
	public class AREAINFO
	{
		public short x;
		public short y;
		public short dx;
		public short dy;
		public short nType;
	};

	public class OBJINFO implements Cloneable{
		public float  x;
		public float  y;
		public short nImageGroupIdx;
		public short nInfoNum;
		public short nImageNum;
		public short nD;
		public float nAlpha;
		public	boolean 	bFlipX;
		public	boolean 	bFlipY;
		public float  	nScale;
		public short 	nType;
		public float  dx, dy;
		public float   r, g, b;
		
		@Override
		public Object clone() throws CloneNotSupportedException {    
            return (OBJINFO)super.clone();
        }
	};

	public class FRAMEINFO
	{
		public int nDelay;
		public int[] nOption = new int[10];
		public int nTotalObj;

		public int nTotalAreaInfo;
		public AREAINFO areaInfo[];

		public OBJINFO obj[];
	};
	
	public class ONEANIMATIONINFO
	{
		public int nTotalFrame;
		public FRAMEINFO frame[];
		public char nOption;
	};
	
	public class EFFECTINFO
	{
		public	short[] nEff = new short[5];
		public	short[] nEffGrade = new short[5];
	};

	
	
	public class ANIMATIONINFO
	{
		public float nScale;
		public byte headerInfo[] = new byte[4];
		
		public int nGroupIdx[] = new int[15];
		public ONEANIMATIONINFO ani[];
		
		public int nTotalAniData;
		public int nTotalImageGroup;
		public int nTotalGID;
		public String strGIDName[];
		public int nTotalEffect;
		public EFFECTINFO effect[];
		public int nTotalDrawInfo;
		public DRAWINFO drawInfo[];
		public DRAWINFO2 drawInfo2[];
		public int nTotalDrawInfo2;
	};
	
	
	public class DRAWINFO
	{
		public short w, h;
		public int nColor;
	};
	
	public class DRAWINFO2
	{
		public short w, h;
		public short x2, y2;
		public int nColor;
	};
	
	public	int screenOrientation;
	public	int lcdW;
	public	int lcdH;
	public	float nTempGrobalScale;
	public float nGrobalScale;
	public	int nMaxArrayCount;
	public	short nAllEffectType2[];
	public	short nAllEffectGrade2[];
	        boolean bFlip;
	        int nAlpha;
	        
	private FloatBuffer mVertices;
	private FloatBuffer mCoordinates;
	private FloatBuffer mColors;
	private ByteBuffer  indexBuffer;
	public	Paint		paint;
	
	public	float[]		vertices;
	public	float[]		texCoords;
	public	float[]		colors;
	public	byte[]		indices;
	int					nTouchType;
	float				nTouchX;
	float				nTouchY;
	float				nColorR;
	float				nColorG;
	float				nColorB;
	int					option;
	public GID			gid[];
	
	int					nFColor;
	public Bitmap		img[];
	int 				nSameTextureCount;
	
	public int verticesID;
	public int coordinatesID;
	public int colorsID;
	public float nScrollScreenLen;
	public int nScrollType;
	public boolean bScrollHold;
	public float nScrollLen;
	public float nScrollEdgeLen;
	public float nScrollMenuLen;
	public float nScrollMenuOffSet;
	public float nScrollStartPos;
	public float nScrollNowPos;
	public float nScrollPos;
	public float nTempScrollPos;
	public boolean bScrollBack;
	public float nScrollBackDestPos;
	float x, y;
	BitmapInfo 		tempImg;

	public void setArray(int nMaxCount)
	{
		nMaxArrayCount = nMaxCount;
		tempImg = null;
		nSameTextureCount = 0;
		
		ByteBuffer vbb = ByteBuffer.allocateDirect(6 * 8 * nMaxCount);
		vbb.order(ByteOrder.nativeOrder());
		mVertices = vbb.asFloatBuffer();

		ByteBuffer cbb = ByteBuffer.allocateDirect(4 * 8 * nMaxCount);
		cbb.order(ByteOrder.nativeOrder());
		mCoordinates = cbb.asFloatBuffer();
        
        ByteBuffer cbb2 = ByteBuffer.allocateDirect(4 * 16 * nMaxCount);
		cbb2.order(ByteOrder.nativeOrder());
		mColors = cbb2.asFloatBuffer();
        
		vertices = new float[nMaxCount * 8];
		texCoords = new float[nMaxCount * 8];
		colors = new float[nMaxCount * 16];
		indices = new byte[nMaxCount * 6];

		for (int i = 0; i < nMaxCount; i++)
		{  
			indices[i * 6 + 0] = (byte)  (0 + i * 4);
			indices[i * 6 + 1] = (byte)  (1 + i * 4);
			indices[i * 6 + 2] = (byte)  (2 + i * 4);
			indices[i * 6 + 5] = (byte)  (3 + i * 4);
			indices[i * 6 + 4] = (byte)  (2 + i * 4);
			indices[i * 6 + 3] = (byte)  (1 + i * 4);				
		}

		indexBuffer = ByteBuffer.allocateDirect(indices.length);
		indexBuffer.put(indices);
		indexBuffer.position(0);
        
        int[] buffer = new int[1];
        GLES11.glGenBuffers(1, buffer, 0);
		verticesID = buffer[0];
        
        int[] buffer_2 = new int[1];
        GLES11.glGenBuffers(1, buffer_2, 0);
		coordinatesID = buffer_2[0]; 
        
        int[] buffer_3 = new int[1];
        GLES11.glGenBuffers(1, buffer_3, 0);
		coordinatesID = buffer_3[0];
        
        // Saves a reference to the color buffer object.
        int[] buffer_4 = new int[1];
        GLES11.glGenBuffers(1, buffer_4, 0);
        colorsID = buffer_4[0];
	}

	public void setGidLock(int nGID)
	{
		int nGIDIdx = getGIDIdx(nGID);
		if(nGIDIdx != -1)
		{
			if(gid[nGIDIdx].bSet)
			{
				gid[nGIDIdx].bLock = true;
			}
		}
	}

	public void setEffect(byte nEff1, int nEffGrade1, byte nEff2, int nEffGrade2, byte nEff3, int nEffGrade3, byte nEff4, int nEffGrade4, byte nEff5, int nEffGrade5)
	{
		nAllEffectType2[0] = nEff1;	nAllEffectGrade2[0] = (short) nEffGrade1;
		nAllEffectType2[1] = nEff2;	nAllEffectGrade2[1] = (short) nEffGrade2;
		nAllEffectType2[2] = nEff3;	nAllEffectGrade2[2] = (short) nEffGrade3;
		nAllEffectType2[3] = nEff4;	nAllEffectGrade2[3] = (short) nEffGrade4;
		nAllEffectType2[4] = nEff5;	nAllEffectGrade2[4] = (short) nEffGrade5;

		if(nAllEffectType2[1] == 1)		nGrobalScale = 100 + (nAllEffectGrade2[1] * 20);
		else if(nAllEffectType2[1] == 2)		nGrobalScale = 100 - (nAllEffectGrade2[1] * 10);

		if(nGrobalScale < 0)		nGrobalScale = 0;

		nTempGrobalScale = nGrobalScale;
	}
	
	public void setGrobalScale(float nScale)
	{
		nTempGrobalScale = nScale;
		nGrobalScale = nScale;
	}
	
	public void setTranslate(ColorMatrix cMatrix, float nR, float nG, float nB, float nA)
	{
	    float array[] = {
	    		1, 0, 0, 0, nR,
                0, 1, 0, 0, nG,
                0, 0, 1, 0, nB,
                0, 0, 0, 1, nA,
            };

	    cMatrix.set(array);
	}
	
	public void setFlip(boolean bFlip)
	{
		this.bFlip = bFlip;
	}

	public void setClip(GL10 gl, float x, float y, float w, float h)
	{
		setClip(gl, (int)x, (int)y, (int)w, (int)h);
	}
	
	public void setClip(GL10 gl, int x, int y, int w, int h)
	{
		flush(gl);
		if(screenOrientation == Configuration.ORIENTATION_LANDSCAPE)
		{
			if (x == 0 && y == 0 && w == lcdW && h == lcdH) 
			{
				gl.glScissor(0,0,lcdW, lcdH);
				gl.glDisable(GL10.GL_SCISSOR_TEST);
			}
			else
			{
				gl.glEnable(GL10.GL_SCISSOR_TEST);
				gl.glScissor(x, lcdH - y - h, w, h);
			}
		}
		else
		{
			if (x == 0 && y == 0 && w == lcdW && h == lcdH) 
			{
				gl.glScissor(0,0,lcdW, lcdH);
				gl.glDisable(GL10.GL_SCISSOR_TEST);
			}
			else
			{
				gl.glEnable(GL10.GL_SCISSOR_TEST);
				gl.glScissor(lcdH - y - h, lcdW - x - w, h, w);
			}
		}	
	}
	
	public void setScrollMenuPos(int nPos)
	{		
		nScrollPos = (int)(nScrollStartPos - (nPos * (nScrollMenuLen + nScrollMenuOffSet)));
	}
	
	public void setColor(int nColor)
	{
		long color = nColor & 0xffffff;
		nFColor = nColor;
		paint.setARGB(nAlpha, (int)(color >> 16 & 0xff), (int)(color >> 8 & 0xff), (int)(color & 0xff));
		nColorR = (color >> 16 & 0xff) / 256f;
		nColorG = (color >> 8 & 0xff) / 256f;
		nColorB = (color & 0xff) / 256f;
	}
	
	public void setColor(float nR, float nG, float nB)
	{
		nColorR = nR;
		nColorG = nG;
		nColorB = nB;
	}
	
	public void setScroll(int nMenuCount, float nStartPos, float nMenuLen, float nMenuOffSet, float nEdgeLen, float nScreenLen, int nType, int nAttribute, boolean bHold, int nZeroControl)
	{
		nScrollStartPos = nStartPos;

		nScrollPos = nScrollStartPos;
		nScrollNowPos = nScrollStartPos;
		nTempScrollPos = nScrollStartPos;

		nScrollLen = (int)((nMenuLen + nMenuOffSet) * (nMenuCount - (nZeroControl - 1)) - nMenuLen - nMenuOffSet);
		nScrollEdgeLen = (int)nEdgeLen;
		nScrollMenuLen = (int)nMenuLen;
		nScrollMenuOffSet = (int)nMenuOffSet;
		nScrollMenuCount = nMenuCount;
		nScrollScreenLen = (int)nScreenLen;
		bScrollHold = bHold;
		nScrollType = nType;
		nScrollVelocity = nAttribute;
	}

	public void setBackMove(float nDestPos)
	{
		int nDest = (int)nDestPos;
		if(nScrollPos > nDest)
		{
			nScrollBackDestPos = nDest;
			bScrollBack = true;

			int nSum = 0;
			float nDY = nScrollPos - nDest;

			for(int i=0; i<nDY; i++)
			{
				nSum += i;
				if(nSum > nDY)
				{
					nBackVelocity =  (i - 1) * -1;
					break;
				}
			}
		}
		else if(nScrollPos < nDest)
		{
			nScrollBackDestPos = nDest;
			bScrollBack = true;

			int nSum = 0;
			float nDY = nDest - nScrollPos;

			for(int i=0; i<nDY; i++)
			{
				nSum += i;
				if(nSum > nDY)
				{
					nBackVelocity =  (i - 1);

					break;
				}
			}
		}
	}
	
	public BOUNCE setBounce(float nOrignPos, float nReduce)
	{
		BOUNCE bounce = new BOUNCE();
		
		bounce.nNow = nOrignPos;
		bounce.nMax = nOrignPos;
		bounce.nReduce = nReduce;
		bounce.nReduce2 = 0;
		bounce.nDir = 0;
		bounce.bWork = true;
		
		return bounce;
	}
	
	public void setBounce(BOUNCE bounce, float nOrignPos, float nReduce)
	{
		bounce.nNow = nOrignPos;
		bounce.nMax = nOrignPos;
		bounce.nReduce = nReduce;
		bounce.nReduce2 = 0;
		bounce.nDir = 0;
		bounce.bWork = true;
	}
	
	public MOVINGPOPUP setMovingPopup(float nOrignPos, float nDestPos, float nScale, float nReduce, float nReduce2, int nScene)
	{
		MOVINGPOPUP movingPopup = new MOVINGPOPUP();
		
		movingPopup.type = (byte)nScene;
		movingPopup.nTic = nOrignPos;
		movingPopup.nTic2 = 0;
		movingPopup.scene = 2;
		
		if(nScene == 1)	  	movingPopup.scene = 0;
		
		movingPopup.destPos = nDestPos;
		movingPopup.startPos = nOrignPos;
		movingPopup.bWork = true;
		movingPopup.scale = nScale;
		movingPopup.bEnd = false;
		movingPopup.nDir = (short)((movingPopup.destPos > movingPopup.startPos) ? 0 : 1);
		movingPopup.bounce = setBounce(nReduce, nReduce2);
		
		return movingPopup;
	}
	
	public void setMovingPopup(MOVINGPOPUP movingPopup, float nOrignPos, float nDestPos, float nScale, float nReduce, float nReduce2, int nScene)
	{
		movingPopup.type = (byte)nScene;
		movingPopup.nTic = nOrignPos;
		movingPopup.nTic2 = 0;
		movingPopup.scene = 2;
		
		if(nScene == 1)	  movingPopup.scene = 0;
	 
		movingPopup.destPos = nDestPos;
		movingPopup.startPos = nOrignPos;
		movingPopup.bWork = true;
		movingPopup.scale = nScale;
		movingPopup.bEnd = false;
		movingPopup.nDir = (short)((movingPopup.destPos > movingPopup.startPos) ? 0 : 1);
		movingPopup.bounce = setBounce(nReduce, nReduce2);
	}
	
	public ParticleEmitter setParticleData(ParticleEmitter ps, PARTICLEDATA pd, Texture2D runtimeTexture, float x, float y)	
	{
		ps.emitterType		= pd.emitterType;

		// Particle Emitter
		ps.sourcePosition		= LibMath.Vector2fMake(x, (lcdH - y));
		ps.sourcePositionVariance	= pd.sourcePositionVariance;
		ps.speed			= pd.speed;
		ps.speedVariance		= pd.speedVariance;

		ps.particleLifespan	 		= pd.particleLifespan;
		ps.particleLifespanVariance 	= pd.particleLifespanVariance;

		ps.angle			= pd.angle;
		ps.angleVariance		= pd.angleVariance;

		// Gravity Mode: gravity
		ps.gravity			= pd.gravity;
		ps.radialAcceleration		= pd.radialAcceleration;
		ps.tangentialAcceleration		= pd.tangentialAcceleration;

		// Color
		ps.startColor		= pd.startColor;
		ps.startColorVariance	= pd.startColorVariance;
		ps.finishColor		= pd.finishColor;
		ps.finishColorVariance	= pd.finishColorVariance;

		// particle Size
		ps.maxParticles		= pd.maxParticles;
		ps.startParticleSize		= pd.startParticleSize;
		ps.startParticleSizeVariance	= pd.startParticleSizeVariance;
		ps.finishParticleSize		= pd.finishParticleSize;
		ps.finishParticleSizeVariance= pd.finishParticleSizeVariance;

		// Duration
		ps.duration			= pd.duration;
		ps.blendFuncSource			= pd.blendFuncSource;
		ps.blendFuncDestination		= pd.blendFuncDestination;

		// Radial Gravity
		ps.maxRadius		= pd.maxRadius;
		ps.maxRadiusVariance	= pd.maxRadiusVariance;
		ps.radiusSpeed		= pd.radiusSpeed;
		ps.minRadius		= pd.minRadius;

		// rotation
		ps.rotatePerSecond		= pd.rotatePerSecond;
		ps.rotatePerSecondVariance	= pd.rotatePerSecondVariance;

		ps.rotationStart		= pd.rotationStart;
		ps.rotationStartVariance	= pd.rotationStartVariance;
		ps.rotationEnd		= pd.rotationEnd;
		ps.rotationEndVariance	= pd.rotationEndVariance;
		ps.blendAdditive		= pd.bDodge;
          ps.emitterType			= pd.emitterType;
		ps.emissionRate = ps.maxParticles / ps.particleLifespan;
		ps.active = true;
		ps.bOneShot = pd.bOneShot;
		ps.blendAdditive = pd.bDodge;

		ps.elapsedTime = 0;
		ps.emitCounter = 0;
		
		ps.emissionRate = ps.maxParticles / ps.particleLifespan;

		ps.particleCount = 0;

		if(pd.bAddTexture == true)	ps.texture	= pd.texture;
		else
		{
			if(runtimeTexture != null)	ps.texture	= runtimeTexture;
		}

		ps.setupArrays();
		ps.bAdd = true;

		return ps;
	}

	public void setTouchInfo(int nTouchType, float nTouchX, float nTouchY)
	{
		this.nTouchX = nTouchX;
		this.nTouchY = nTouchY;
		this.nTouchType = nTouchType;
	}

	public static class SUBDRAWDATA
	{
		public short type;
		public int nNum;
		public boolean bWork;
		public float nTic;
		public float nTic2;
		public float nTic3;
		public int scene;
		public ANITICKER ticker = new ANITICKER();
		public ANITICKER ticker2 = new ANITICKER();
		public ANITICKER ticker3 = new ANITICKER();
		public ANITICKER ticker4 = new ANITICKER();

		public int option[] = new int[5];
	};

	public float nBackVelocity;
	public int nScrollMenuCount;
	public int nScrollVelocity;
}
