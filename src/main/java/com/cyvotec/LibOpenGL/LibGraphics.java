package com.cyvotec.LibOpenGL;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.ColorMatrix;
import android.graphics.ColorMatrixColorFilter;
import android.graphics.Matrix;
import android.graphics.Paint;
import android.graphics.Path;
import android.graphics.PorterDuffXfermode;
import android.graphics.Typeface;
import com.cyvotec.OpenGLSupport.Texture2D;

import java.nio.ByteBuffer;
import java.nio.FloatBuffer;

import javax.microedition.khronos.opengles.GL10;

public class LibGraphics
{
	final static public int MAX_TEXTINFO			= 100;
	
	public final static int _LEFT					= 0;					// ← 왼쪽
	public final static int _HCENTER				= 1;					// ∥ 가로 가운데
	public final static int _RIGHT					= 2;					// → 오른쪽
	public final static int _MIX					= 3;
	
	public final static int _TOP					= 0x00;					// ↑ 위
	public final static int _VCENTER				= 0x10;					// = 세로 가운데
	public final static int _BOTTOM					= 0x20;					// ↓ 아래
	
	public final static int _UP						= 0x30;					// ↑ 위
	public final static int _DOWN					= 0x40;					// ↓ 아래
	
	public final static byte TQ_LAYOUT_IPHONE		= 0;
	public final static byte TQ_LAYOUT_IPAD			= 1;
	
	public final static byte FADE_IN				= 0;
	public final static byte FADE_OUT				= 1;
	
	public final static int IMAGE_TEMP				= 10;
	
	public final static byte MOVINGPOPUP_HIDE		= 0;
	public final static byte MOVINGPOPUP_SHOW		= 1;
	
	public final static byte MOVING_H				= 0;
	public final static byte MOVING_V				= 1;
	
	public final static int MAX_BUTTON				= 30;
	
	public ANITICKER[]		aniTicker				= new ANITICKER[MAX_TEXTINFO];
	public int				fps						= 0;
	int						framecount				= 0;
	long					time					= 0;
	long 					lastTime 				= 0;
	
	public TEXTINFO[]		textInfo				= new TEXTINFO[MAX_TEXTINFO];
	
	public boolean			bButtonHold				= false;
	Matrix					matrix					= new Matrix();
	ColorMatrix				cm						= new ColorMatrix();
	
	public static class TEXTINFO
	{
		Texture2D	texture;
		String		str;
		Bitmap		bitmap;
		float		scale;
	}
	
	final static public int DRAW_FILLRECT			= 255;
	final static public int DRAW_IMG				= 254;
	final static public int DRAW_LINE				= 253;
	final static public int DRAW_RECT				= 252;
	final static public int DRAW_IMG_ROW			= 220;
	final static public int DRAW_CIRCLE				= 221;
	final static public int DRAW_FILLTRIANGLE		= 219;
	
	public int				nMaxArrayCount			= 0;
	
	public float[] vertices, texCoords;
    public float[] colors; 	// 컬러값 배열
    float x, y, x1, y1, x2, y2;
    int nInfoNum;
    int nTempTouchType;
    public boolean bTouchMenuWork;

	private ByteBuffer	indexBuffer;
	private FloatBuffer mVertices;
	private FloatBuffer mColors;
	private FloatBuffer mCoordinates;
	public int			coordinatesID;
	public int			colorsID;
	public int			verticesID;
	public int			vertexObjectID;
    
    final static public byte TYPE_NORMAL_GID  = 0;
    final static public byte TYPE_SPRITE_GID  = 1;
    
    public int nScreenType = 1;
    
    public short[] nAllEffectType2 = new short[5];
    public short[] nAllEffectGrade2 = new short[5];
    
    // 상, 우, 하, 좌 방향 벡터
    int[][] _DIR = {{0, 1}, {1, 0}, {0, -1}, {-1, 0}};

    public class BitmapInfo
    {
    	float 	nCenterX;
    	float 	nCenterY;
    	float 	nCenterW;
    	float 	nCenterH;
    	boolean bDodge;
    	Bitmap 	img;
    	Texture2D	texture;
    }
    
    public class GID
    {
    	boolean bLock;
    	public BitmapInfo[] img;
    	SpriteData[]	spr;
    	public String 	strRes;
    	public int		nIdx;
    	public int 		nTotalImage;
    	boolean   		bSet;
    	
    	int			nMergeW;		// 이미지를 붙일 경우 해당 이미지의 너비
    	int			nMergeH;		// 이미지를 붙일 경우 해당 이미지의 높이
    	
    	int 		nType;
    }
    
    public int					MAX_GID			= 50;
    public int					MAX_IMAGE		= 50;
    public GID[]				gid;
    
    LibFile 					libFile;
    public byte[]				indices;
    
    public Paint				paint;
    Typeface					font;
    
    public Bitmap[]				img;
    public int					nTotalImage;
    public float				nScale;
    int							nAlpha;
    
	public int					lcdW, lcdH;
	public Bitmap				backBuffer;
	public Canvas				backBuffer_g;
	
	public final static int 	LANDSCAPE	= 1;
	public final static int 	PORTRAIT	= 2;
	
	int 						nTextLineCount;
	
	public final static byte BUTTON_SHOW_IMAGE		= 0;
	public final static byte BUTTON_HIDE_IMAGE		= 1;
	
	public final static byte BUTTON_DRAW_NORMAL		= 0x00;		// 새 좌표 그리기
	public final static byte BUTTON_DRAW_OVER		= 0x01;		// 포커스 상태 그리기
	
	public 	BUTTON[]				button 	= new BUTTON[MAX_BUTTON];
	public 	int						nTotalButton;
	public	int						nTouchMenuIdx;		// 버튼을 눌렀을 때 메뉴 선택
	
	public static class BUTTON
	{
		public int				nIdx;		// 그래픽 인덱스
		public float			x;
		public float			y;
		public float			w;
		public float			h;
		public int				nType;		// 버튼 구분
		public float			nTempX;
		public float			nTempY;
		public int				nState;		// 버튼 상태
		public ANITICKER aniTicker = new ANITICKER();
	}
	
	public final static byte PIXEL_OP_NONE				= 0;
	public final static byte PIXEL_OP_ALPHA				= 1;
	public final static byte PIXEL_OP_BRIGHT			= 2;
	public final static byte PIXEL_OP_DARK				= 3;
	public final static byte PIXEL_OP_ANTI				= 4;
	public final static byte PIXEL_OP_ROTATE			= 5;
	public final static byte PIXEL_OP_XOR				= 6;			
	public final static byte PIXEL_OP_AND				= 7;				
	public final static byte PIXEL_OP_OR				= 8;
	public final static byte PIXEL_OP_MULTIPLY			= 9;
	public final static byte PIXEL_OP_SCREEN			= 10;
	public final static byte PIXEL_OP_LIGHTEN			= 11;
	public final static byte PIXEL_OP_DODGE				= 12;
	public final static byte PIXEL_OP_BURN				= 13;
	public final static byte PIXEL_OP_GRAY				= 14;
	public final static byte PIXEL_OP_WHITE				= 15;
	public final static byte PIXEL_OP_BLACK				= 16;
	public final static byte PIXEL_OP_RED				= 17;
	public final static byte PIXEL_OP_INVERT			= 22;
	public final static byte PIXEL_OP_OVERLAY			= 21;
	
	public final static byte PIXEL_OP_BLUR				= 23;
	public final static byte PIXEL_OP_BLUR_H			= 24;
	public final static byte PIXEL_OP_BLUR_V			= 25;
	
	PorterDuffXfermode		filter;
	ColorMatrixColorFilter 	f;
	
	public final static int EXBITMAPFILEHEADERSIZE = 14;
	public final static int EXBITMAPINFOHEADERSIZE = 40;
	public final static int TEXT_BITMAP_SIZE		 = 512;
	
	public final static int TEXT_BITMAP_SIZE_H	 = 50;
	public final static int R32_MAX				 = 255;
	public final static int G32_MAX				 = 255;
	public final static int B32_MAX				 = 255;
	
	public float	nScrollX, nScrollY, nVelocityX, nVelocityY;
	
	public boolean	bScroll, bScrollBack, bScrollHold, bScrollWork, bScrollWorkingForTouchCancle;
	public float	nBackVelocity, nScrollBackDestPos, nScrollEdgeLen, nScrollLen;
	public int		nScrollBackTic, nScrollMenuCount, nScrollType, nScrollVelocity;
	public float	nScrollMenuLen, nScrollMenuOffSet, nScrollMenuPos, nScrollNowPos, nScrollPos;
	public float	nScrollScreenLen, nScrollStartPos, nTempScrollPos;
	
	public boolean	bAniPause, bBold, bOutLine, bPopup;
	boolean			bDodge;
	public float	nOffSetX;
	public int		nOutLineColor;
	public int		nRealW, nRealH;
	public float	nXScale, nYScale;
	public int		tqLayout;
	
	float			nColorR, nColorG, nColorB;
	int				nDelay;
	int				nFColor;
	float			nNextW, nNextH;
	int				nSameTextureCount;
	int				nTotalScore;
	int				nTotalTextInfo;
	float			nTouchX, nTouchY;
	int				option;
	String			strText;
	BitmapInfo		tempImg;
	
	public float	nGrobalScale		= 100.0f;
	public float	nTempGrobalScale	= 100.0f;
	public float	nFontSize			= 30.0f;
	public int		nFontRotate			= 0;
	public float	nFontScale			= 1.0f;
	int[][]			nTextPos			= new int[100][2];
	
	public final static byte PIXEL_OP_REVERSE_H			= 1;
	public final static byte PIXEL_OP_REVERSE_V			= 2;
	public final static byte PIXEL_OP_REVERSE_H_V		= 3;
	
	public final static byte PIXEL_OP_SIZE_EXPAND		= 1;
	public final static byte PIXEL_OP_SIZE_REDUCE		= 2;
	
	public final static byte PIXEL_OP_MAX_R				= 27;
	public final static byte PIXEL_OP_MAX_G				= 28;
	public final static byte PIXEL_OP_MAX_B				= 29;
	
	public int screenOrientation;
	
	public LibGraphics(Context context, LibFile libFile, int w, int h, int MAX_IMAGE, int MAX_GID)
	{
		font = Typeface.createFromAsset(context.getAssets(), "nanumgothic.otf.mp3");
		
		LibCommon.println("Init LibGraphics w = " + w + " h = " + h);
		
		LibCommon.println("Init LibGraphics font = " + font);
		
		this.MAX_IMAGE = MAX_IMAGE;
		this.MAX_GID	= MAX_GID;
		this.gid		= new GID[MAX_GID];
		
		this.libFile	= libFile;
		
		this.paint		= new Paint();
		
		paint.setAntiAlias(true);
		paint.setTypeface(font);
		
		this.img		= new Bitmap[MAX_IMAGE];
		
		lcdW = w;
    	lcdH = h;
    	
    	nTotalImage = 0;
    	
        initAllSubTicker();
    	
    	for(int i = 0; i < MAX_BUTTON; i++)
        {
        	button[i] = new BUTTON(); 
        }
    	
    	nScale = (float)lcdH / 640;
    	
    	fntSetSize(15 * nScale);
    	
    	nAlpha		= 255;
    	
    	nTouchType = -1;
    	
    	setAniSize(1.0f);
    	
    	this.screenOrientation = LANDSCAPE;

    	setArray(400);
	}
	
	int RGB32_R(int color){
    	return (color >> 16)&0xFF;
    }
    
    int RGB32_G(int color){
    	return (color >> 8)&0xFF;
    }
    
    int RGB32_B(int color){
    	return (color & 0xFF);
    }
	
	int SCREEN32(int B, int A) { return 255 - ((( 255 - A ) * ( 255 - B )) >> 8); }
	
	int LIGHTEN32(int A, int B) { return Math.max(A , B); }

	int BRIGHT32(int A, int B) { return A + (((255 - A) * B) >> 8); }
	int DARK32(int A, int B) { return A - ((A * B) >> 8); }
	
	int DODGE32(int A, int B) { return Math.min(A + B, 255); }
	int LINEAR_DODGE32(int A, int B) { return Math.min(A + B, 255); }
	int BURN32(int A, int B) {
		return B == 0 ? B : Math.max(0, 255 - (((255 - A) << 8 ) / B));
	}
	
	int OVERLAY32( int color1, int color2 )
	{
		if( color1 < 127 )
		{
			color1 = ( color1 * 2 * color2 ) / 255;
		}
		else
		{
			color1 = 255 - ( (2 * (255 - color1) * (255 - color2)) / 255);
		}
		
		return color1;
	}
	
	float GetHorAlign(float f, int align)
    {
		switch(align & 0x0F)
		{
		case _HCENTER:
			 f /= 2f;
		     break;
		case _RIGHT:
			 break;
		default:
			 f = 0;
		}
		return f;
    }
	
	float GetVerAlign(float f, int align)
    {
    	switch(align & 0xF0)
    	{
        case _VCENTER:
        	f /= 2f;
            break;
        case _BOTTOM:
            break;
        default:
        	f = 0;
        }
        return f;
    }
    
    float nAniSizeGrade, nAniR, nAniG, nAniB, nAniAlpha = 1.0f, nAniRotate;
    float	nTempScale, nTempAlpha;
    boolean bAniSize, bAniColor, bAniRotate;

	public static class ANITICKER
	{
		public boolean	bReverce;
		public boolean bStop;
		public int		nDelay;
		public int		nPlayCount;
		public int		nTic;
	}
	
	float nTempX, nTempY, nTempD, sr, dx, dy, r, bx, by, cx, cy, ax, ay, cr;
	
	float xFlip, yFlip, tempColorR, tempColorG, tempColorB, tempColorA;
	boolean flipVertically, flipHorizontally;
	boolean bFlip;
	int nTouchType;
	
	public void DrawString3(GL10 gl, int x, int y, String str, int align, int nColor, int nColor2, int nColor3)
	{
		setColor(nColor3);	// 먼 색
		drawString(gl, x + 2, y, str, align);
		setColor(nColor2);	// 가까운 색
		drawString(gl, x + 1, y, str, align);
		setColor(nColor);	// 가까이
		drawString(gl, x, y, str, align);
	}
    
    public void DrawString2(GL10 gl, int x, int y, String str, int align, int nColor, int nColor2)
    {
    	setColor(nColor2);
		drawString(gl, x+1, y, str, align);
		setColor(nColor);
		drawString(gl, x, y, str, align);
    }
	
	public void DrawString(GL10 gl, float x, float y, String str, int align, int direction)
	{
		float w, h, x2, y2, endX, endY;
		
		w = this.fntGetWIDTH(str);
		h = nFontSize;
		
		if((align & 0x0F) == _RIGHT)
		{
			paint.setTextAlign(Paint.Align.RIGHT);
			x2 = x - w;
			y2 = y - w;
		}
		else if((align & 0x0F) == _HCENTER)
		{
			paint.setTextAlign(Paint.Align.CENTER);
			x2 = x - w / 2;
			y2 = y - w / 2;
		}
		else
		{
			paint.setTextAlign(Paint.Align.LEFT);
			x2 = x;
			y2 = y;
		}

		if((align & 0xF0) == _VCENTER)
		{
			y = y + h / 2;
		}
		else if((align & 0xF0) == _BOTTOM)
		{
			y += h;
		}
		
		endX = x2 + w;
		endY = y2 + w;

		// 회전 방향에 따라 시작점과 끝점을 맞춤
		switch(direction)
		{
			case 0:
				endY = y;
				y2 = y;
				break;
			case 90:
				x2 = x;
				endX = x;
				break;
			case 180:
			{
				float temp = endX;
				endX = x2;
				x2 = temp;
				endY = y;
				y2 = y;
				break;
			}
			case 270:
			{
				float temp = y2;
				y2 = endY;
				endY = temp;
				x2 = x;
				endX = x;
				break;
			}
		}

		Path path = new Path();

		path.moveTo(x2, y2);
		path.lineTo(endX, endY);
		
		paint.setStyle(Paint.Style.FILL);
		paint.setTextSize(nFontSize);
		paint.setAntiAlias(true);
	}
}
