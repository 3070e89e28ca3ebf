/*
 * Batches textured quads for OpenGL ES 1.x and loads image groups and animation data from packed
 * resources. It also runs the per-frame helpers a game screen uses: animation tickers, cached text
 * textures, number drawing, touch buttons, scrolling, bouncing and sliding popups, and particle
 * settings. Loaders read through libFile's shared cursor nLoadFilePos, and write rebuilt BMP bytes
 * through nSaveFilePos, storing images in gid slots that ANIMATIONINFO.nGroupIdx points at once
 * setAniGIDGroupID has mapped them. Animation objects travel drawAniOneFrame → drawImageGID →
 * addVertices, which fills the vertices, texCoords and colors arrays until flush runs on a texture
 * or blend change, a full batch or an untextured draw. Colour, alpha, scale, rotation and flip
 * live in fields read by later draws, so they persist until changed, and initfntSystem must run
 * before any text call touches textInfo.
 */
package com.cyvotec.LibOpenGL;

import android.content.Context;
import android.content.res.Configuration;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.ColorMatrix;
import android.graphics.ColorMatrixColorFilter;
import android.graphics.LinearGradient;
import android.graphics.Matrix;
import android.graphics.Paint;
import android.graphics.Path;
import android.graphics.PorterDuff;
import android.graphics.PorterDuffXfermode;
import android.graphics.Rect;
import android.graphics.RectF;
import android.graphics.Shader;
import android.graphics.Typeface;
import android.opengl.GLES11;
import android.util.Log;
import android.view.SurfaceHolder;
import com.cyvotec.OpenGLSupport.CCMacros;
import com.cyvotec.OpenGLSupport.CCPoint;
import com.cyvotec.OpenGLSupport.Texture2D;

import java.nio.ByteBuffer;
import java.nio.ByteOrder;
import java.nio.FloatBuffer;
import java.nio.ShortBuffer;

import javax.microedition.khronos.opengles.GL10;
import javax.microedition.khronos.opengles.GL11;

public class LibGraphics
{
	/**
	 * Sizes both the textInfo text cache and the aniTicker pool; findTextInfo and
	 * findEmptyTextInfo scan exactly this many slots.
	 */
	final static public int MAX_TEXTINFO			= 100;
	
	/**
	 * Horizontal anchors live in the low nibble of an align value, which GetHorAlign and the text
	 * routines read with align & 0x0F.
	 */
	public final static int _LEFT					= 0;					// ← 왼쪽
	public final static int _HCENTER				= 1;					// ∥ 가로 가운데
	public final static int _RIGHT					= 2;					// → 오른쪽
	public final static int _MIX					= 3;
	
	/**
	 * Vertical anchors live in the high nibble (align & 0xF0), so a horizontal and a vertical
	 * value combine by OR, e.g. _HCENTER | _VCENTER = 0x11.
	 */
	public final static int _TOP					= 0x00;					// ↑ 위
	public final static int _VCENTER				= 0x10;					// = 세로 가운데
	public final static int _BOTTOM					= 0x20;					// ↓ 아래
	
	/**
	 * These share the high nibble with the vertical anchors but match neither _VCENTER nor
	 * _BOTTOM, so GetVerAlign gives them an offset of 0, the same as _TOP.
	 */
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
	
	/**
	 * Pool of general tickers; the constructor fills every slot through initAllSubTicker, so no
	 * entry is null after construction.
	 */
	public ANITICKER[]		aniTicker				= new ANITICKER[MAX_TEXTINFO];
	/**
	 * fps holds the frame count of the last full second measured by calFPS; framecount and time
	 * accumulate frames and milliseconds until time passes 1000.
	 */
	public int				fps						= 0;
	int						framecount				= 0;
	long					time					= 0;
	long 					lastTime 				= 0;
	
	/**
	 * Cache of rendered text lines; the entries stay null until initfntSystem creates them, so
	 * drawString, preDrawString and findTextInfo need that call first.
	 */
	public TEXTINFO[]		textInfo				= new TEXTINFO[MAX_TEXTINFO];
	
	/**
	 * While true, getToucButtonIdx returns at once, getScrollPos/getScrollPosY return the stored
	 * position unchanged, and the three-index drawButton draws its normal frame without
	 * registering a hit area.
	 */
	public boolean			bButtonHold				= false;
	/**
	 * Reused by the matrix-building draw paths instead of allocating a new Matrix or ColorMatrix
	 * per call; each use overwrites the previous contents.
	 */
	Matrix					matrix					= new Matrix();
	ColorMatrix				cm						= new ColorMatrix();
	
	/**
	 * One cached line of text: the bitmap it was rendered into, the uploaded texture, and the
	 * string and nFontScale that findTextInfo compares to decide a cache hit.
	 */
	public static class TEXTINFO
	{
		Texture2D	texture;
		String		str;
		Bitmap		bitmap;
		float		scale;
	}
	
	/**
	 * Object type codes inside animation frames. Both loaders store the file byte minus one masked
	 * to 8 bits, so a file value of 0 becomes 255 (DRAW_FILLRECT) and 255 becomes 254 (DRAW_IMG).
	 */
	final static public int DRAW_FILLRECT			= 255;
	final static public int DRAW_IMG				= 254;
	final static public int DRAW_LINE				= 253;
	final static public int DRAW_RECT				= 252;
	final static public int DRAW_IMG_ROW			= 220;
	final static public int DRAW_CIRCLE				= 221;
	final static public int DRAW_FILLTRIANGLE		= 219;
	
	/**
	 * Capacity of the quad batch in quads; setArray(400) in the constructor sets it, and
	 * addVertices flushes when nSameTextureCount reaches it.
	 */
	public int				nMaxArrayCount			= 0;
	
	/**
	 * Per-quad staging arrays: 8 floats of positions and 8 of texture coordinates (four corners ×
	 * x,y), plus 16 colour floats (four corners × RGBA), at offsets count*8 and count*16.
	 */
	public float[] vertices, texCoords;
    public float[] colors; 	// 컬러값 배열
    /**
     * Scratch values written by addVertices while it rotates a quad; they carry no meaning between
     * calls.
     */
    float x, y, x1, y1, x2, y2;
    /**
     * Set from an object's nInfoNum before a DRAW_FILLRECT object is drawn; it indexes
     * cAni.drawInfo for the rectangle's width and height.
     */
    int nInfoNum;
    /**
     * Touch type seen on the previous getToucButtonIdx call; a stored release (1) makes the next
     * call clear the touch so a release is reported once.
     */
    int nTempTouchType;
    /**
     * True only on the call of getToucButtonIdx in which a release landed on a registered button;
     * every other call clears it.
     */
    public boolean bTouchMenuWork;

	/**
	 * Native-order direct buffers that flush fills from the float arrays before handing them to
	 * GL; indexBuffer is filled once in setArray and never rewritten.
	 */
	private ShortBuffer	indexBuffer;
	private FloatBuffer mVertices;
	private FloatBuffer mColors;
	private FloatBuffer mCoordinates;
	/**
	 * Buffer object names generated by GLES11.glGenBuffers in setArray.
	 */
	public int			coordinatesID;
	public int			colorsID;
	public int			verticesID;
	public int			vertexObjectID;
    
    /**
     * Values of GID.nType. A sprite group draws every image from the texture of img[0] and reads
     * per-image texture rectangles from spr; a normal group gives each image its own texture.
     */
    final static public byte TYPE_NORMAL_GID  = 0;
    final static public byte TYPE_SPRITE_GID  = 1;
    
    /**
     * drawBackBuffer forces this to 0 before testing it.
     */
    public int nScreenType = 1;
    
    /**
     * Global effect slots set by setEffect and cleared by reSetEffect: slot 1 is the scale mode (1
     * add, 2 subtract), slot 2 rotation, slot 3 the colour or blend mode, slot 4 transparency;
     * matching grades sit at the same index of nAllEffectGrade2.
     */
    public short[] nAllEffectType2 = new short[5];
    public short[] nAllEffectGrade2 = new short[5];
    
    // 상, 우, 하, 좌 방향 벡터
    int[][] _DIR = {{0, 1}, {1, 0}, {0, -1}, {-1, 0}};

    /**
     * One image of a group. For texture-backed images nCenterX and nCenterW are the widths left
     * and right of the anchor, and nCenterH and nCenterY the heights above and below it, in GL's
     * y-up space; bDodge selects additive blending in flush.
     */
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
    
    /**
     * A loaded image group stored in a gid slot. nIdx holds the numeric resource id and strRes the
     * name, used by getGIDIdx lookups; bLock keeps freeGID, freeGIDResID and freeAniData from
     * releasing it.
     */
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
    
    /**
     * Both limits are overwritten by the constructor arguments before the arrays are allocated.
     */
    public int					MAX_GID			= 50;
    public int					MAX_IMAGE		= 50;
    /**
     * Group slots; a null entry is free, which is what findEmptyGID looks for.
     */
    public GID[]				gid;
    
    /**
     * Shared reader and writer; every loader resets nLoadFilePos to 0 first because the cursor is
     * left wherever the previous load stopped.
     */
    LibFile 					libFile;
    public short[]				indices;
    
    public Paint				paint;
    Typeface					font;
    
    /**
     * Stand-alone bitmap slots, indexed by the caller; createImage, the int-resource loadGID and
     * createImageFromGID write here and freeImage recycles.
     */
    public Bitmap[]				img;
    public int					nTotalImage;
    /**
     * Screen height relative to 640, e.g. lcdH 720 gives 1.125; it scales the default font size
     * and the text bitmap size.
     */
    public float				nScale;
    /**
     * Paint alpha 0..255, reused by setColor so changing colour keeps the current alpha.
     */
    int							nAlpha;
    
	/**
	 * Screen size in pixels; every GL draw flips y as lcdH - y so callers can use a top-left
	 * origin.
	 */
	public int					lcdW, lcdH;
	public Bitmap				backBuffer;
	public Canvas				backBuffer_g;
	
	public final static int 	LANDSCAPE	= 1;
	public final static int 	PORTRAIT	= 2;
	
	/**
	 * Number of lines produced by fntGetStringPage or drawStringW; the page drawing loops run this
	 * many times over nTextPos.
	 */
	int 						nTextLineCount;
	
	public final static byte BUTTON_SHOW_IMAGE		= 0;
	public final static byte BUTTON_HIDE_IMAGE		= 1;
	
	public final static byte BUTTON_DRAW_NORMAL		= 0x00;		// 새 좌표 그리기
	public final static byte BUTTON_DRAW_OVER		= 0x01;		// 포커스 상태 그리기
	
	/**
	 * Hit areas registered while drawing; nTotalButton counts the ones registered since the last
	 * resetButton or restButton.
	 */
	public 	BUTTON[]				button 	= new BUTTON[MAX_BUTTON];
	public 	int						nTotalButton;
	public	int						nTouchMenuIdx;		// 버튼을 눌렀을 때 메뉴 선택
	
	/**
	 * nTempX/nTempY remember the position seen on the previous registration so a moved button can
	 * drop its pressed state; nState is 1 while pressed and 0 otherwise.
	 */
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
	
	/**
	 * Pixel operation codes; the colour-mode switches in the drawing methods use the same numbers
	 * (e.g. 14 grayscale, 27–29 a single red, green or blue channel pushed to full).
	 */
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
	
	/**
	 * Hold the most recently created transfer mode and colour filter so they stay referenced after
	 * being set on paint.
	 */
	PorterDuffXfermode		filter;
	ColorMatrixColorFilter 	f;
	
	/**
	 * BMP header sizes; the loaders write a 54-byte header, which is these two added together.
	 */
	public final static int EXBITMAPFILEHEADERSIZE = 14;
	public final static int EXBITMAPINFOHEADERSIZE = 40;
	/**
	 * TEXT_BITMAP_SIZE_H is the text bitmap height before scaling; the bitmap is (int)(50 *
	 * nScale) pixels high and (int)(640 * nScale) wide.
	 */
	public final static int TEXT_BITMAP_SIZE		 = 512;
	
	public final static int TEXT_BITMAP_SIZE_H	 = 50;
	public final static int R32_MAX				 = 255;
	public final static int G32_MAX				 = 255;
	public final static int B32_MAX				 = 255;
	
	/**
	 * Scroll state shared by getScrollPos and getScrollPosY. nScrollX/nScrollY is the drag offset
	 * while bScroll is set, and nVelocityX/nVelocityY a fling that decays by 1 per call.
	 */
	public float	nScrollX, nScrollY, nVelocityX, nVelocityY;
	
	/**
	 * bScrollBack marks a spring-back toward nScrollBackDestPos; bScrollWork and
	 * bScrollWorkingForTouchCancle are raised on calls where the position moved.
	 */
	public boolean	bScroll, bScrollBack, bScrollHold, bScrollWork, bScrollWorkingForTouchCancle;
	/**
	 * nScrollStartPos is the resting position of the first item and nScrollLen the travel to the
	 * last one; nScrollEdgeLen is the overscroll allowed past either end.
	 */
	public float	nBackVelocity, nScrollBackDestPos, nScrollEdgeLen, nScrollLen;
	public int		nScrollBackTic, nScrollMenuCount, nScrollType, nScrollVelocity;
	public float	nScrollMenuLen, nScrollMenuOffSet, nScrollMenuPos, nScrollNowPos, nScrollPos;
	public float	nScrollScreenLen, nScrollStartPos, nTempScrollPos;
	
	/**
	 * bAniPause stops every drawAni variant from advancing frames while still drawing.
	 */
	public boolean	bAniPause, bBold, bOutLine, bPopup;
	boolean			bDodge;
	public float	nOffSetX;
	public int		nOutLineColor;
	public int		nRealW, nRealH;
	/**
	 * Written by drawBackBuffer from the ratio of the requested size to the back buffer size.
	 */
	public float	nXScale, nYScale;
	public int		tqLayout;
	
	/**
	 * Current drawing colour as 0..1 floats (channel byte / 256), used by fillRect, drawRect,
	 * drawFillArrow and text rendering.
	 */
	float			nColorR, nColorG, nColorB;
	/**
	 * Extra ticks added to every frame's delay by the ticker-driven drawAni variants; see
	 * setAniDelay.
	 */
	int				nDelay;
	int				nFColor;
	float			nNextW, nNextH;
	/**
	 * Quads currently waiting in the batch; flush resets it to 0.
	 */
	int				nSameTextureCount;
	int				nTotalScore;
	int				nTotalTextInfo;
	float			nTouchX, nTouchY;
	int				option;
	String			strText;
	BitmapInfo		tempImg;
	
	/**
	 * Global scale in percent (100 = natural size); setEffect derives it, and nTempGrobalScale
	 * keeps the value for restoreGrobalScale.
	 */
	public float	nGrobalScale		= 100.0f;
	public float	nTempGrobalScale	= 100.0f;
	/**
	 * Font size in pixels; fntSetSize(float) recomputes it from nScale, fntSetSize(int) sets it
	 * directly.
	 */
	public float	nFontSize			= 30.0f;
	public int		nFontRotate			= 0;
	public float	nFontScale			= 1.0f;
	/**
	 * Line break table with 100 rows. The wrapping code writes the end offset of the line it
	 * closes into column 1 of row nTextLineCount, and the start of the next line into column 0 of
	 * the following row.
	 */
	int[][]			nTextPos			= new int[100][2];
	
	public final static byte PIXEL_OP_REVERSE_H			= 1;
	public final static byte PIXEL_OP_REVERSE_V			= 2;
	public final static byte PIXEL_OP_REVERSE_H_V		= 3;
	
	public final static byte PIXEL_OP_SIZE_EXPAND		= 1;
	public final static byte PIXEL_OP_SIZE_REDUCE		= 2;
	
	public final static byte PIXEL_OP_MAX_R				= 27;
	public final static byte PIXEL_OP_MAX_G				= 28;
	public final static byte PIXEL_OP_MAX_B				= 29;
	
	/**
	 * setClip compares this with Configuration.ORIENTATION_LANDSCAPE to choose between the two
	 * scissor mappings.
	 */
	public int screenOrientation;
	
	/**
	 * The order matters: nScale must exist before fntSetSize(0.5f), which multiplies by it, and
	 * setArray runs last to allocate the batch arrays and GL buffer names that addVertices and
	 * flush depend on.
	 */
	public LibGraphics(Context context, LibFile libFile, int w, int h, int MAX_IMAGE, int MAX_GID)
	{
		// The typeface is loaded from the app's assets once and shared by paint and every text
		// bitmap rendered later.
		font = Typeface.createFromAsset(context.getAssets(), "nanumgothic.otf.mp3");
		
		LibCommon.println("Init LibGraphics w = " + w + " h = " + h);
		
		LibCommon.println("Init LibGraphics font = " + font);
		
		this.MAX_IMAGE = MAX_IMAGE;
		this.MAX_GID	= MAX_GID;
		// The gid array is sized from the argument, so findEmptyGID, getGIDIdx and the free loops
		// all scan MAX_GID slots.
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
    	
    	// With lcdH 640 this is 1.0, so fntSetSize(0.5f) on the next line gives a 15 px font.
    	nScale = (float)lcdH / 640;
    	
    	fntSetSize(0.5f);
    	
    	nAlpha		= 255;
    	
    	// -1 means no touch, so getToucButtonIdx ignores the buttons until setTouchInfo reports
    	// one.
    	nTouchType = -1;
    	
    	// Starts with no animation scaling: nAniSizeGrade 1.0 and bAniSize false.
    	setAniSize(1.0f);
    	
    	this.screenOrientation = LANDSCAPE;

    	// Allocates room for 400 quads per batch and generates the GL buffer names through GLES11,
    	// which act on the GL context current on the calling thread.
    	setArray(400);
	}
	
	/**
	 * Extract the 8-bit red, green and blue channels of a packed 0xRRGGBB colour, e.g. 0x3366CC
	 * gives 0x33, 0x66 and 0xCC.
	 */
	int RGB32_R(int color){
    	return (color >> 16)&0xFF;
    }
    
    int RGB32_G(int color){
    	return (color >> 8)&0xFF;
    }
    
    int RGB32_B(int color){
    	return (color & 0xFF);
    }
	
	/**
	 * Screen blend with a shift by 8 in place of dividing by 255: A = B = 128 gives 255 -
	 * ((127*127) >> 8) = 255 - 63 = 192.
	 */
	int SCREEN32(int B, int A) { return 255 - ((( 255 - A ) * ( 255 - B )) >> 8); }
	
	int LIGHTEN32(int A, int B) { return Math.max(A , B); }

	/**
	 * BRIGHT32 moves A toward 255 by fraction B/256 and DARK32 toward 0: with A = 100, B = 128,
	 * BRIGHT32 gives 100 + (155*128 >> 8) = 177 and DARK32 gives 100 - 50 = 50.
	 */
	int BRIGHT32(int A, int B) { return A + (((255 - A) * B) >> 8); }
	int DARK32(int A, int B) { return A - ((A * B) >> 8); }
	
	int DODGE32(int A, int B) { return Math.min(A + B, 255); }
	int LINEAR_DODGE32(int A, int B) { return Math.min(A + B, 255); }
	/**
	 * Colour burn; B of 0 returns 0. With A = 200, B = 128: (55 << 8) / 128 = 110, so the result
	 * is 255 - 110 = 145, never below 0.
	 */
	int BURN32(int A, int B) {
		return B == 0 ? B : Math.max(0, 255 - (((255 - A) << 8 ) / B));
	}
	
	/**
	 * Overlay: the dark half multiplies and the light half screens. color1 = 100, color2 = 200
	 * gives 100*2*200/255 = 156; color1 = 200, color2 = 100 gives 255 - (2*55*155/255) = 255 - 66
	 * = 189.
	 */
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
	
	/**
	 * Returns how far to move left so the requested anchor lands on the given point: the full
	 * width for _RIGHT, half for _HCENTER, 0 otherwise; width 80 with _HCENTER gives 40.
	 */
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
	
	/**
	 * Vertical counterpart of GetHorAlign: full height for _BOTTOM, half for _VCENTER, 0 for _TOP
	 * and any other high-nibble value.
	 */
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
    
    /**
     * Animation modifiers applied in addVertices: nAniSizeGrade scales offsets and quads,
     * nAniRotate adds degrees when bAniRotate is set, nAniR/G/B replace object colour when
     * bAniColor is set, and nAniAlpha multiplies every object's alpha.
     */
    float nAniSizeGrade, nAniR, nAniG, nAniB, nAniAlpha = 1.0f, nAniRotate;
    /**
     * nTempAlpha saves nAniAlpha while a filled rectangle is drawn with its own alpha, so the
     * animation's alpha is restored for the following objects.
     */
    float	nTempScale, nTempAlpha;
    boolean bAniSize, bAniColor, bAniRotate;

	/**
	 * nTic is the current frame, nDelay the ticks spent on it, nPlayCount the finished loops,
	 * bStop freezes on the last frame, and bReverce marks a reverse run in drawAniReverce.
	 */
	public static class ANITICKER
	{
		public boolean	bReverce;
		public boolean bStop;
		public int		nDelay;
		public int		nPlayCount;
		public int		nTic;
	}
	
	float nTempX, nTempY, nTempD, sr, dx, dy, r, bx, by, cx, cy, ax, ay, cr;
	
	/**
	 * Per-quad colour and flip values computed by addVertices; bFlip is the global horizontal
	 * mirror set by setFlip.
	 */
	float xFlip, yFlip, tempColorR, tempColorG, tempColorB, tempColorA;
	boolean flipVertically, flipHorizontally;
	boolean bFlip;
	/**
	 * Touch state from setTouchInfo: 0 press, 1 release, -1 none.
	 */
	int nTouchType;
	
	/**
	 * Draws the string three times, offset 2, 1 and 0 pixels right, in the far, middle and near
	 * colours; the current colour is left as nColor afterwards.
	 */
	public void DrawString3(GL10 gl, int x, int y, String str, int align, int nColor, int nColor2, int nColor3)
	{
		setColor(nColor3);	// 먼 색
		drawString(gl, x + 2, y, str, align);
		setColor(nColor2);	// 가까운 색
		drawString(gl, x + 1, y, str, align);
		setColor(nColor);	// 가까이
		drawString(gl, x, y, str, align);
	}
    
    /**
     * One-pixel shadow: nColor2 drawn one pixel right, then nColor on top, which stays the current
     * colour.
     */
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

	  /**
	   * Retargets image references in place: every DRAW_IMG object of animation nAni that shows
	   * image nBeforeIdx of group nBeforeGIdx is switched to the new group and image. DRAW_IMG_ROW
	   * objects are left alone, and the same object is returned.
	   */
	  public ANIMATIONINFO changeImageOneAnimation(ANIMATIONINFO anicontext, int nAni,
				int nBeforeGIdx, int nNewGIdx, int nBeforeIdx, int nNewIdx) {

			int i, j;
			for (i = 0; i < anicontext.ani[nAni].nTotalFrame; i++) {
				for (j = 0; j < anicontext.ani[nAni].frame[i].nTotalObj; j++) {
					if (anicontext.ani[nAni].frame[i].obj[j].nType == DRAW_IMG) {
						if (anicontext.ani[nAni].frame[i].obj[j].nImageGroupIdx == nBeforeGIdx) {
							if (anicontext.ani[nAni].frame[i].obj[j].nImageNum == nBeforeIdx) {
								// The group index passes through a byte cast, so only 0..127 keeps
								// its value; 200, for example, is stored as -56.
								anicontext.ani[nAni].frame[i].obj[j].nImageGroupIdx = (byte) nNewGIdx;
								anicontext.ani[nAni].frame[i].obj[j].nImageNum = (short) nNewIdx;
							}
						}
					}
				}
			}

			return anicontext;
		}
	  
	  	  	 	    
	  /**
	   * Appends one object's quad to the batch. flush later draws every quad with tempImg's
	   * texture and the current bDodge blend, so drawImageGID must flush first whenever either
	   * changes, as it does before calling here.
	   */
	  public void addVertices(GL10 gl, BitmapInfo bInfo, OBJINFO objInfo, float x, float y, GID p) 
	  {		  		  		  
		  int t;
		  // Batch full: draw what is queued before writing slot 0 again; since the count rises by
		  // exactly one per call, the equality check always triggers.
		  if(nSameTextureCount == nMaxArrayCount) {
		    flush(gl);
		  }			    
		  
		  // Converts from the caller's top-left origin to GL's bottom-left origin; object offsets
		  // below are therefore subtracted in y.
		  y = lcdH-y;	    
		  
		  // type 1: sprite sheet, texture taken from the first image of the group
		  if(p.nType == TYPE_SPRITE_GID)
		  {
			  // Sprite groups keep their only texture on img[0], so tempImg points there, which is
			  // what drawImageGID compares to decide whether a flush is needed.
			  tempImg = p.img[0];
		  }
		  else
		  {
			  tempImg = bInfo;
		  }
		  
		  // Float offset of this quad's first vertex; the fourth queued quad (count 3) starts at
		  // 24.
		  int tt = nSameTextureCount * 8;
		  flipHorizontally = false;
		  flipVertically = false;
		  nTempD = objInfo.nD;
		  nTempScale = nAniSizeGrade;		  
		  nTempX = objInfo.x;
		  nTempY = objInfo.y;		     
		  tempColorA  = 1.0f;
		  
		  // Global mirroring flips the object offset and inverts the object's own horizontal flip;
		  // when the object is itself flipped its angle is mirrored too, e.g. 30 becomes 330.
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

		  // Scales and rotates the object offset about the animation origin by going through polar
		  // form: offset (10,0) with scale 2 and rotate 90 becomes distance 20 at 90°, about
		  // (0,20). The object's own angle also gains nAniRotate.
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
		  // The object scale multiplies only the quad size, because the offset has already been
		  // computed from the animation scale alone.
		  nTempScale *=  objInfo.nScale;
		  // Object alpha is multiplied by the global nAniAlpha, so an object at 0.5 under a global
		  // 0.5 draws at 0.25.
		  tempColorA = nAniAlpha;
		  tempColorA *= objInfo.nAlpha;
	  // An animation-wide tint replaces the object's colour instead of combining with it.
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

		    // x adds the offset while y subtracts it, since offsets point down the screen and GL y
		    // points up.
		    x += nTempX;
		    y -= nTempY;
		    // Rotated path: the four anchor-relative corners are rotated by 360 - angle because y
		    // points up, so a positive object angle turns clockwise on screen. Corner order is
		    // bottom-left, bottom-right, top-left, top-right, matching the index pattern built in
		    // setArray.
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

		    // Sprite texture rectangles were converted by loadGID into start (nX, nY) and end
		    // (nWidth, nHeight) texture coordinates. Bottom corners take the end v because bitmap
		    // rows grow downward; a horizontal flip swaps the u ends and a vertical flip the v
		    // ends.
		    if(p.nType == TYPE_SPRITE_GID)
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
		      // Non-sprite images map the quad onto 0..texWidth and 0..texHeight of their own
		      // texture, with the same corner and flip rules as the sprite case.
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

		    // Colours use 16 floats per quad, so the offset is recomputed from the count; all four
		    // corners get the same RGBA.
		    tt = (nSameTextureCount ) * 16;
		    for(t = 0; t < 4; t++) {
		      colors[(t * 4) + tt + 0] = tempColorR;
		      colors[(t * 4) + tt + 1] = tempColorG;
		      colors[(t * 4) + tt + 2] = tempColorB;
		      colors[(t * 4) + tt + 3] = tempColorA;
		    }
	    	    
	    // Counting after writing makes the next quad use the next slot and lets flush draw count *
	    // 6 indices.
	    nSameTextureCount++;

	   }   
	  

	  /**
	   * Oscillates nNow between +nMax and -nMax in steps of nReduce, shrinking nMax by nReduce at
	   * each turn and stopping once nMax goes negative. From nNow = nMax = 10 with step 4, nNow
	   * runs 6, 2, -2, -6, -10, -14, then turns upward with nMax 6. When bWork is false nNow is
	   * forced to 0.
	   */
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
	 
	 /**
	  * Accumulates the milliseconds since the previous call; lastTime starts at 0, so the first
	  * call jumps past 1000 and reports fps = 1. It also leaves the font size at 20 pixels and the
	  * colour white for the draws that follow.
	  */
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
	 
	/**
	 * The old bitmap in the slot is recycled before decoding so its memory is released before the
	 * new one is allocated.
	 */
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
		
	/**
	 * Decodes raw image bytes from the resource; BitmapFactory.decodeByteArray returns null when
	 * the bytes are not a decodable image.
	 */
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
	
	/**
	 * Reads image `index` of a version 1 or 2 group and rebuilds it as an 8-bit BMP so
	 * BitmapFactory can decode it. Offsets are 16-bit in version 1 and 32-bit in version 2; an
	 * index past the count leaves the last offset read. A missing file or an unknown header leaves
	 * img[img_idx] untouched.
	 */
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

				// Jumps straight to the chosen image's width, height and palette-length fields.
				libFile.nLoadFilePos = idx;

				int  nImageWidth  = libFile.fsReadUint16( pFile );
				int  nImageHeight = libFile.fsReadUint16( pFile );
				int  nPallet   = libFile.fsReadUint16( pFile );

				// pixel data size, each row padded to a multiple of 4 bytes
				int nRawSize = ( nImageWidth + ( ( nImageWidth % 4 ) != 0 ? ( 4 - (nImageWidth % 4) ) : 0 ) ) * nImageHeight;
				int nPalletSize = nPallet * 4;

				size = 54 + nPalletSize + nRawSize; // file size

				byte[] bmpForm = new byte[size];

				// Writing starts at the front of the new buffer; nSaveFilePos ends as the number
				// of bytes written, which is what decodeByteArray is given.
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
				libFile.fsWriteUint32(bmpForm, EXBITMAPINFOHEADERSIZE );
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
				
				// Palette then pixels are copied straight from the resource; the code advances
				// nLoadFilePos itself after each copy.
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
				
				// A new ARGB_8888 bitmap is built from the edited pixel array so the cleared
				// pixels carry zero alpha.
				img[img_idx] = Bitmap.createBitmap(pixels, 0, ww, ww, hh, Bitmap.Config.ARGB_8888);	        
			}
		}
	}

    //가지고 있는 에니메이션 데이터를 이미지 처럼 그리는데 필요한 정보


    // 애니메이션 칠하기 동안 원래 알파값을 보관

    // GID 파일에서 number 번째 이미지를 읽어 Bitmap으로 생성한다.
    public Bitmap createImageFromGID2(int fileId, int number) {
        Bitmap bmp = null;
        // Same rebuild as createImageFromGID, but the bitmap is returned instead of stored, and a
        // missing file or a bad header yields null.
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
            // Walks the offset table up to the wanted image; a `number` past the count leaves the
            // last offset, so the last image is used.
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
        // Rows are padded to 4 bytes: a width of 13 pads by 3 to 16 bytes per row.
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

        libFile.fsWriteUint32(bitmapData, EXBITMAPINFOHEADERSIZE);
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

        // Only the bytes actually written are decoded, via nSaveFilePos.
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
        // Frame-number form: the return value is the frame to pass next time, and -1 means the
        // animation just finished. An out-of-range or -1 frame restarts at 0, so feeding -1 back
        // loops the animation.
        if( cAni == null )		return(-1);
        if( cAni.ani == null )	return(-1);
        if( idx >= cAni.nTotalAniData )	return(-1);
        if( nFrameNum >= cAni.ani[idx].nTotalFrame || nFrameNum == -1 ) nFrameNum = 0;

        // 프레임이 없는 애니메이션은 그리지 않고 빠져나간다.
        if( cAni.ani[idx].nTotalFrame == 0 ) {
            // A frameless animation yields -1 unless paused, so callers treat it as already
            // finished.
            if( bAniPause ) {
                return nFrameNum;
            }
            else {
                return -1;
            }
        }
        drawAniOneFrame(gl, cAni, x, y, idx, nFrameNum);

        // Paused animations keep returning the same frame. Otherwise, with 3 frames, a call on
        // frame 2 draws it and returns -1.
        if( bAniPause ) {
            return nFrameNum;
        }
        else {
            nFrameNum++;
            if ( nFrameNum < cAni.ani[idx].nTotalFrame ) {
                return nFrameNum;
            }
            return -1;
        }
    }

    public void drawAni(GL10 gl, ANIMATIONINFO cAni, float x, float y, int idx, int repeat, LibGraphics.ANITICKER ticker)
    {
        // Ticker form with a play count: every frame is shown for its delay, and after `repeat`
        // full passes bStop freezes the animation on its last frame. Since nPlayCount reaches 1 on
        // the first pass, a repeat of 0 or less never matches and the animation keeps looping.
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
        // Frame delay comes from nOption[9]. With a global nDelay, a zero option counts as 1
        // before nDelay is added, e.g. option 0 and nDelay 3 gives 4.
        if(nDelay == 0) {
            delay = cAni.ani[idx].frame[ticker.nTic].nOption[9];
        }
        else delay= (cAni.ani[idx].frame[ticker.nTic].nOption[9] == 0 ? 1 : cAni.ani[idx].frame[ticker.nTic].nOption[9]) + nDelay;
        if( !bAniPause )
        {
            // A frame stays for delay + 1 calls: with delay 2 the counter goes 0 → 1 → 2 and the
            // third call advances.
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
        // The coordinates are cast to int and the int overload is used, so fractional positions
        // are truncated.
        return drawAni(gl, cAni, (int)x, (int)y, idx, ticker);
    }

    // bDraw 가 false 이면 그리지 않고 프레임만 진행한다.
    public boolean drawAni(GL10 gl, ANIMATIONINFO cAni, float x, float y, int idx, LibGraphics.ANITICKER ticker, boolean bDraw)
    {
        // Returns true when the animation has nothing more to play: missing data, an index past
        // the count, a frameless unpaused animation, or the call that wraps from the last frame
        // back to 0. With bDraw false the ticker advances without drawing.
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
        // Paused: the frame is drawn but neither the delay nor the frame counter moves.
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
        // Same ticker logic as the bDraw overload with drawing always on; the caller can use the
        // true result as the loop-finished signal.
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
        // Draws every object of one frame in file order. No bounds check is made on idx or
        // nFrameNum here, so callers must clamp them, as the drawAni variants do.
        OBJINFO  obj;

        if( cAni.ani[idx].nTotalFrame == 0 ) return;

        if( cAni.ani[idx].frame[nFrameNum].nTotalObj == 0 ) return;

        for( int i = 0; i < cAni.ani[idx].frame[nFrameNum].nTotalObj; i++ )
        {
            obj = cAni.ani[idx].frame[nFrameNum].obj[i];

            switch(obj.nType)
            {
                case DRAW_IMG_ROW:
                    // Image objects resolve their group through cAni.nGroupIdx, the gid slot set
                    // by setAniGIDGroupID; an unmapped group still holds -1 and indexes gid[-1],
                    // which throws.
                    drawImageGID(gl,gid[cAni.nGroupIdx[obj.nImageGroupIdx]].img[obj.nImageNum], obj,x, y, gid[cAni.nGroupIdx[obj.nImageGroupIdx]]);
                    break;
                case DRAW_IMG:
                    drawImageGID(gl,gid[cAni.nGroupIdx[obj.nImageGroupIdx]].img[obj.nImageNum], obj,x, y, gid[cAni.nGroupIdx[obj.nImageGroupIdx]]);
                    break;
                case DRAW_FILLRECT:
                    // Filled rectangles take their size from drawInfo, scale only their offset and
                    // size by nAniSizeGrade, and ignore rotation and flips.
                    nInfoNum = obj.nInfoNum;
                    setColor( obj.r, obj.g, obj.b );
                    nTempAlpha = nAniAlpha;
                    // The rectangle's opacity is 1 - object alpha, e.g. 0.75 draws at 0.25; the
                    // caller's nAniAlpha is restored on the next line but one.
                    nAniAlpha = 1.0f - obj.nAlpha;

                    fillRect(gl, x+obj.x*nAniSizeGrade ,  y+obj.y*nAniSizeGrade  , cAni.drawInfo[nInfoNum].w*nAniSizeGrade, cAni.drawInfo[nInfoNum].h*nAniSizeGrade);

                    nAniAlpha = nTempAlpha;
                    break;
            }
        }
    }

    public void drawAniOneObj(GL10 gl, ANIMATIONINFO cAni, float x, float y, int idx, int nFrameNum, int nObj)
    {
        // Draws a single object of a frame; nObj is not bounds-checked.
        OBJINFO  obj;

        if( cAni.ani[idx].nTotalFrame == 0 ) return;

        if( cAni.ani[idx].frame[nFrameNum].nTotalObj == 0 ) return;

        obj = cAni.ani[idx].frame[nFrameNum].obj[nObj];

        switch(obj.nType)
        {
            case DRAW_IMG_ROW:
                drawImageGID(gl,gid[cAni.nGroupIdx[obj.nImageGroupIdx]].img[obj.nImageNum], obj,x, y, gid[cAni.nGroupIdx[obj.nImageGroupIdx]]);
                break;
            case DRAW_IMG:
                drawImageGID(gl,gid[cAni.nGroupIdx[obj.nImageGroupIdx]].img[obj.nImageNum], obj,x, y, gid[cAni.nGroupIdx[obj.nImageGroupIdx]]);
                break;
            case DRAW_FILLRECT:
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
        // Draws the objects of nFromFrame moved a fraction nTic/nStep toward the matching objects
        // of nToFrame. Objects are paired by index, so the target frame needs at least as many.
        // Returns true once nTic passes nStep; with nStep 4 the fifth call draws the exact target
        // and returns true.
        if( cAni.ani[idx].nTotalFrame == 0 ) return true;

        if( cAni.ani[idx].frame[nFromFrame].nTotalObj == 0 ) return true;
        OBJINFO  obj;
        for( int i = 0; i < cAni.ani[idx].frame[nFromFrame].nTotalObj; i++ )
        {
            obj = cAni.ani[idx].frame[nFromFrame].obj[i];
            OBJINFO objTemp;
            try {
                // Interpolating a clone keeps the loaded animation data unchanged; all OBJINFO
                // fields are primitives, so the copy is independent.
                objTemp = (OBJINFO) obj.clone();
            } catch (CloneNotSupportedException e) {
                e.printStackTrace();
                continue;
            }

            objTemp.x += (cAni.ani[idx].frame[nToFrame].obj[i].x - obj.x) * ticker.nTic / nStep;
            objTemp.y += (cAni.ani[idx].frame[nToFrame].obj[i].y - obj.y) * ticker.nTic / nStep;
            // nD is a short, so this step is integer arithmetic and truncates: a 90° difference at
            // tic 1 of 4 adds 22, not 22.5.
            objTemp.nD += (cAni.ani[idx].frame[nToFrame].obj[i].nD - obj.nD) * ticker.nTic / nStep;
            objTemp.nScale += (cAni.ani[idx].frame[nToFrame].obj[i].nScale - obj.nScale) * ticker.nTic / nStep;
            objTemp.nAlpha += (cAni.ani[idx].frame[nToFrame].obj[i].nAlpha - obj.nAlpha) * ticker.nTic / nStep;

            switch(obj.nType)
            {
                case DRAW_IMG_ROW:
                    drawImageGID(gl,gid[cAni.nGroupIdx[obj.nImageGroupIdx]].img[obj.nImageNum], objTemp, x, y, gid[cAni.nGroupIdx[obj.nImageGroupIdx]]);
                    break;
                case DRAW_IMG:
                    drawImageGID(gl,gid[cAni.nGroupIdx[obj.nImageGroupIdx]].img[obj.nImageNum], objTemp, x, y, gid[cAni.nGroupIdx[obj.nImageGroupIdx]]);
                    break;
                // Filled rectangles are not interpolated; they use the source object's offset.
                case DRAW_FILLRECT:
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
        // The first call, with the ticker at 0 and not yet reversing, jumps to the last frame.
        // Frames then count down, and the call that leaves frame 0 returns true and clears
        // bReverce so the next run starts again from the end.
        if( ticker.nTic <= 0 && !ticker.bReverce)
        {
            ticker.nTic = cAni.ani[idx].nTotalFrame - 1;
            ticker.bReverce = true;
        }
        // A frameless animation reports finished unless paused.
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

	public void drawBackBuffer(GL10 gl, int x,int y,int w ,int h) {	
	     Matrix matrix=new Matrix();
	     nScreenType=0;
		if(nScreenType==0){
			nXScale=(float)w/(float)backBuffer.getWidth();
			nYScale=(float)h/(float)backBuffer.getHeight();
			nOffSetX=w-(backBuffer.getWidth()*nYScale);
			nOffSetX=nOffSetX/2;
			paint.setAntiAlias(true);
			matrix.setTranslate(0,-nXScale*20);
 			matrix.preScale(nXScale, nXScale);
			
		}else{
			nXScale=(float)w/(float)backBuffer.getWidth();
			nYScale=(float)h/(float)backBuffer.getHeight();
			nOffSetX=w-(backBuffer.getWidth()*nYScale);
			nOffSetX=nOffSetX/2;
			paint.setAntiAlias(true);
			matrix.setTranslate(nOffSetX,-nYScale*20);
 			matrix.preScale(nYScale, nYScale);
			
		}

	}

	
	public void drawButton(GL10 g, ANIMATIONINFO ani, int nIdx1,int nIdx2
			, float x, float y,int aType, boolean bUse) {
		// Registers the next button slot from area 0 of frame 0 of animation nIdx1, offset by x,y.
		// getAreaX/Y/W/H return -1 when that area is missing, and the -1 is used as-is.
		// nTotalButton only grows here; resetButton or restButton brings it back to 0, and more
		// than MAX_BUTTON registrations between resets overflow the array.
		button[nTotalButton].x=getAreaX(ani, nIdx1, 0, 0)+x;
		button[nTotalButton].y=getAreaY(ani, nIdx1, 0, 0)+y;
		button[nTotalButton].w=getAreaW(ani, nIdx1, 0, 0);
		button[nTotalButton].h=getAreaH(ani, nIdx1, 0, 0);
		button[nTotalButton].nType=aType;	
		// a moved button loses its pressed state
		if(button[nTotalButton].x!=button[nTotalButton].nTempX){
			button[nTotalButton].nTempX=button[nTotalButton].x;
			button[nTotalButton].nState=0;
			
		}
		if(button[nTotalButton].y!=button[nTotalButton].nTempY){
			button[nTotalButton].nTempY=button[nTotalButton].y;
			button[nTotalButton].nState=0;
		}			
			// Pressed buttons play animation nIdx2 and released ones nIdx1, both on the button's
			// own ticker, which getToucButtonIdx resets on every state change.
			if(button[nTotalButton].nState==0){
				
				drawAni(g, ani, x, y, nIdx1, button[nTotalButton].aniTicker);
			}else{
				
				drawAni(g, ani, x, y, nIdx2, button[nTotalButton].aniTicker);
			}		
		nTotalButton++;
	}
	
	public void drawButton(GL10 g, ANIMATIONINFO ani, int nIdx1,int nIdx2,int nIdx3
			, float x, float y,int aType, boolean bUse) {
		
		// Hit area comes from area 0 of frame nIdx2 of animation nIdx1; nIdx2 is the normal frame
		// and nIdx3 the pressed frame.
		float nX=x+getAreaX(ani, nIdx1, nIdx2, 0);
		float nY=y+getAreaY(ani, nIdx1, nIdx2, 0);
		float nW=getAreaW(ani, nIdx1, nIdx2, 0);
		float nH=getAreaH(ani, nIdx1, nIdx2, 0);
		
		if(bButtonHold==true){
			drawAniOneFrame(g, ani, x, y, nIdx1, nIdx2);
		}
		else if(bUse==true){
			// With bUse set, the button is registered only when its left edge is past 0, its right
			// edge is inside lcdW and its top is below 0; otherwise it is drawn in the normal
			// frame without a hit area.
			if(nX>0&&nX+nW<lcdW&&nY>0&&nY<lcdH+nY){
				if(button[nTotalButton].nState==0){
					drawAniOneFrame(g, ani, x, y, nIdx1, nIdx2);
				}else{
					drawAniOneFrame(g, ani, x, y, nIdx1, nIdx3);
				}		
						
				button[nTotalButton].x=nX;
				button[nTotalButton].y=nY;
				button[nTotalButton].w=nW;
				button[nTotalButton].h=nH;
				button[nTotalButton].nType=aType;	
				
				nTotalButton++;
			}else{
				drawAniOneFrame(g, ani, x, y, nIdx1, nIdx2);
			}
			
		}
		else{
			// Without bUse the button is always registered. Its state is read from the slot it
			// will occupy, which holds last frame's state for the button registered at this
			// position.
			if(button[nTotalButton].nState==0){
				drawAniOneFrame(g, ani, x, y, nIdx1, nIdx2);
			}else{
				drawAniOneFrame(g, ani, x, y, nIdx1, nIdx3);
			}		
					
			button[nTotalButton].x=nX;
			button[nTotalButton].y=nY;
			button[nTotalButton].w=nW;
			button[nTotalButton].h=nH;
			button[nTotalButton].nType=aType;	
			
			nTotalButton++;
		}
		
		
	}
	
	public void drawEmptyButton(GL10 g, float nX,float nY,float nW,float nH, boolean bUse)
	{
			// Registers an invisible hit area of type 0. With bUse set, it is registered only when
			// it lies fully inside the screen horizontally and starts at or below the top.
			if(bUse==true){
				if(nX>=0&&nX+nW<=lcdW&&nY>=0&&nY<=lcdH+nY){
					button[nTotalButton].x=nX;
					button[nTotalButton].y=nY;
					button[nTotalButton].w=nW;
					button[nTotalButton].h=nH;
					button[nTotalButton].nType=0;	
					nTotalButton++;
				}				
			}else{
				button[nTotalButton].x=nX;
				button[nTotalButton].y=nY;
				button[nTotalButton].w=nW;
				button[nTotalButton].h=nH;
				button[nTotalButton].nType=0;	
				nTotalButton++;				
			}
			
		
	}
	
	public void drawFillArrow(GL10 gl,Vector2f Begin,Vector2f End,float width,int color,int total,int max)
	{
		// Draws a filled bar of the given width from Begin toward End, with its length cut to
		// total/max of the full distance while total < max; a length of 200 with 30 of 60 draws
		// 100 pixels.
		Vector2f vec = LibMath.Vector2fSub(End, Begin);
		float degree = LibMath.getDegree(vec.x, vec.y);
		float len = LibMath.getLen(End.x, Begin.x, End.y, Begin.y) ;
		
		if(total < max)
			len = len * total / max;		
		
		gl.glPushMatrix();
		
		
		setColor(color);
		// The GL matrix is moved to Begin, with y flipped, and rotated by the negated angle, so
		// the bar can be built along +x from the origin; push and pop keep the caller's matrix
		// unchanged.
		gl.glTranslatef(Begin.x, lcdH - Begin.y, 0);
		gl.glRotatef(-degree, 0, 0, 1);		
		
		float half = -width / 2;
		float vertices[] = {
				0, half,
				0 + len, half,
				0 + len, half + width,
				0, half + width
				
		};
		FloatBuffer vertexBuffer = CCMacros.makeFloatBuffer(vertices);
		
		// Texturing is turned off for the solid bar. No flush runs here, so quads still waiting in
		// the batch are drawn after this bar.
		gl.glDisable(GL10.GL_TEXTURE_2D);
		gl.glColor4f(nColorR,nColorG,nColorB,nAniAlpha);
		gl.glVertexPointer(2, GL10.GL_FLOAT, 0, vertexBuffer);
		gl.glEnableClientState(GL10.GL_VERTEX_ARRAY);		
		gl.glDrawArrays(GL10.GL_TRIANGLE_FAN, 0, 4);
		
		gl.glDisableClientState(GL10.GL_VERTEX_ARRAY);	
		
		gl.glRotatef(0, 0, 0, 1);
		gl.glPopMatrix();
	}
	
	
	public void drawImage(GL10 g,int nImgIdx,int x, int y, int nAlignMode) {
		if(img[nImgIdx]!=null){
			int imgW=img[nImgIdx].getWidth();
			int imgH=img[nImgIdx].getHeight();
			int nXPos=x-imgW/2;
			int nYPos=y-imgH/2;
			nXPos=(int) (nXPos-GetHorAlign(img[nImgIdx].getWidth(),nAlignMode));
			nYPos=(int) (nYPos-GetVerAlign(img[nImgIdx].getHeight(), nAlignMode));
			paint.reset();
			
			
		}
	}

	public void drawImage(GL10 g,int nImgIdx,int x, int y,int nFlipMode, int nZoomMode, int nRotationMode, int nMirrorMode
					, int nTranparencyMode,int nShadowMode,int nZoomGrade,int nRotationGrade, int nMirrorGrade, int nTranparencyGrade, int nAlignMode 
							,int nZoomCenterX,int nZoomCenterY
							,int nRotationCenterX, int nRotationCenterY) {
		if(img[nImgIdx]!=null){
			int nFlipX=1;
			int nFlipY=1;
			float nAllZoom=nGrobalScale;
			
			
			int imgW=img[nImgIdx].getWidth();
			int imgH=img[nImgIdx].getHeight();
			// global effects override the per-image settings
			if(nAllEffectType2[1]!=0&&nZoomMode!=2){
				switch(nAllEffectType2[1]){
					case 1:
						nZoomMode=1;
						
						nZoomCenterX=(int) (nZoomCenterX*nAllZoom);
						nZoomCenterY=(int) (nZoomCenterY*nAllZoom);									
						break;
					case 2:
						nZoomMode=2;
						
						nZoomCenterX=(int) (nZoomCenterX*nAllZoom);
						nZoomCenterY=(int) (nZoomCenterY*nAllZoom);									
						break;				
				}
				
			}
			if(nAllEffectType2[2]!=0&&nRotationMode!=2){
				nRotationMode=nAllEffectType2[2];
				nRotationGrade+=nAllEffectGrade2[2];
				}
			if(nAllEffectType2[3]!=0){
				nMirrorMode=nAllEffectType2[3];
				nMirrorGrade+=nAllEffectGrade2[3];		
				}
			if(nAllEffectType2[4]!=0){
				nTranparencyMode=nAllEffectType2[4];
				nTranparencyGrade+=nAllEffectGrade2[4];	
				}
			
			switch(nZoomMode){
				case 1:
					if(nZoomGrade!=0){
						nAllZoom=nAllZoom+nZoomGrade*20;
					}
					imgW=(int) (imgW*nAllZoom);
					imgW/=100;
					imgH=(int) (imgH*nAllZoom);
					imgH/=100;
							
					break;
				case 2:
					if(nZoomGrade!=0){
						nAllZoom=nAllZoom-nZoomGrade*10;
					}
					imgW=(int) (imgW*nAllZoom);
					imgW/=100;
					imgH=(int) (imgH*nAllZoom);
					imgH/=100;
							
					break;	
					
			}
			if(nAllZoom<10){
				return;
			}
			if(bFlip==true){
				switch(nFlipMode){
					case 1:
						nFlipMode=0;
						break;
					case 2:
						nFlipMode=3;
						break;
					case 3:
						nFlipMode=2;
						break;		
					default:
						nFlipMode=1;
						break;
				}
			}
			
			if(bFlip==true){
				switch(nFlipMode){
					case 1:
						nFlipX=-1;
						x=x+imgW;
						break;
					case 2:
						nFlipY=-1;
						y=y+imgH;
						break;		
					case 3:
						nFlipY=-1;
						nFlipX=-1;
						x=x+imgW;
						y=y+imgH;
						break;	
				}				
				
			}else
			{
				switch(nFlipMode){
					case 1:
						nFlipX=-1;
						x=x+imgW;
						break;
					case 2:
						nFlipY=-1;
						y=y+imgH;
						break;		
					case 3:
						nFlipY=-1;
						nFlipX=-1;
						x=x+imgW;
						y=y+imgH;
						break;	
				}				
				
			}
			nZoomCenterX=(int) (x-GetHorAlign(imgW,nAlignMode));
			nZoomCenterY=(int) (y-GetVerAlign(imgH, nAlignMode));
			matrix.setTranslate(nZoomCenterX,nZoomCenterY);
 			matrix.preScale(nFlipX*(nAllZoom/100), nFlipY*(nAllZoom/100));
 			if(nRotationMode!=0){					
 				nRotationGrade*=15;
 				nRotationGrade=nRotationGrade%360;
 				
				if(nFlipX==-1){
					nRotationGrade=360-nRotationGrade;
				}			
				matrix.preRotate(nRotationGrade, img[nImgIdx].getWidth()/2, img[nImgIdx].getHeight()/2);				
			}
 			
			
			switch(nMirrorMode){
				case 3:
					filter =new PorterDuffXfermode(PorterDuff.Mode.DARKEN);
					paint.setXfermode(filter);
					break;
				case 6:
					
					filter =new PorterDuffXfermode(PorterDuff.Mode.XOR);
					paint.setXfermode(filter);
					break;
				case 9:
					filter =new PorterDuffXfermode(PorterDuff.Mode.MULTIPLY);
					paint.setXfermode(filter);
					break;
				case 10:
					filter =new PorterDuffXfermode(PorterDuff.Mode.SCREEN);
					paint.setXfermode(filter);
					break;
				case 11: 
					filter =new PorterDuffXfermode(PorterDuff.Mode.LIGHTEN);
					paint.setXfermode(filter);
					break;
				case 12:
					filter =new PorterDuffXfermode(PorterDuff.Mode.SCREEN);
					paint.setXfermode(filter);
					break;
				case 13:
					filter =new PorterDuffXfermode(PorterDuff.Mode.DST_OVER);
					paint.setXfermode(filter);
					break;				
				case 14:
					cm.setSaturation(0);
					f=new ColorMatrixColorFilter(cm);
					paint.setColorFilter(f);
					break;
				case 15:
					setTranslate(cm, 255, 255, 255, 0);
					
					f=new ColorMatrixColorFilter(cm);
					paint.setColorFilter(f);
					break;		
					
				case 16:
					setTranslate(cm, 0, 0, 0, 0);
					
					f=new ColorMatrixColorFilter(cm);
					paint.setColorFilter(f);
					break;	
				case 27:
					setTranslate(cm, 255, 0, 0, 0);
					
					f=new ColorMatrixColorFilter(cm);
					paint.setColorFilter(f);
					break;	
				case 28:
					setTranslate(cm, 0, 255, 0, 0);
					
					f=new ColorMatrixColorFilter(cm);
					paint.setColorFilter(f);
					break;		
				case 29:
					setTranslate(cm, 0, 0, 255, 0);
					
					f=new ColorMatrixColorFilter(cm);
					paint.setColorFilter(f);
					break;		
			}
			switch(nTranparencyMode){
				case 1:
					nTranparencyGrade=255-(255*nTranparencyGrade/10);
					paint.setAlpha(nTranparencyGrade);
					break;
				case 2:
					setTranslate(cm,255, 255, 255, 0);
					f=new ColorMatrixColorFilter(cm);
					paint.setColorFilter(f);
					break;
				
				case 4:		
					paint.setAntiAlias(true);					
					break;
			}
			
	 		 paint.reset();
					
			
			}	
		
		
	}

	public void drawImage(GL10 g,Texture2D img,float x, float y) {
		if(img!=null){
			// Draws the texture at the point, converting y to GL's bottom-up space.
			img.drawAtPoint(g, x, lcdH-y);
			}
		
	}

	public void drawImage(GL10 g,Texture2D img,int x, int y,
			 int nAlignMode) {
		if(img!=null){
			// The point first moves left and up by half the image size and then by the alignment
			// offset: width 40 with _HCENTER moves x by 20 + 20 = 40.
			x = (int) (x - img.imageSize.width / 2);
			y = (int) (y - img.imageSize.height / 2);
			
			x = (int) (x - GetHorAlign((int)img.imageSize.width,nAlignMode));
			y = (int) (y - GetVerAlign((int)img.imageSize.height,nAlignMode));
			img.drawAtPoint(g, x, lcdH-y);
			}
		
	}

	public void drawImageGID(GL10 g,int nGidIdx,int nIdx,float x, float y, int nAlignMode) {
		
		// Draws one image of a group directly through its texture. The cull test only skips images
		// that are off screen on both axes: left of and above the screen, or right of and below
		// it.
		if(gid[nGidIdx].img[nIdx] == null)
			return;
		
		if(gid[nGidIdx].img[nIdx].img == null)
			return;
			x = x + gid[nGidIdx].img[nIdx].img.getWidth()/2;
			y = y + gid[nGidIdx].img[nIdx].img.getHeight()/2;		
			x=  x - GetHorAlign(gid[nGidIdx].img[nIdx].img.getWidth(), nAlignMode);
			y=  y - GetVerAlign(gid[nGidIdx].img[nIdx].img.getHeight(),nAlignMode);
				
			// skip images lying off screen
			if(x + gid[nGidIdx].img[nIdx].img.getWidth() < 0 && 
			y + gid[nGidIdx].img[nIdx].img.getHeight() < 0)
				return;
			
			if(x > lcdW && y > lcdH)
				return;
			
			gid[nGidIdx].img[nIdx].texture.drawAtPoint(g, CCPoint.ccp(x, lcdH-y));
		
	}

    public void drawImageGID(GL10 gl, int nIdx, int nSubID, float x, float y, int nFlip, int nSetScaleMode, int nSetRotMode, int nSetColorMode, int nSetTrtSetMode, int draw, int nSetScaleCnt, int nSetRotCnt, int nColCnt, int nSetTrtCnt, int nAttachPos, int nImgValAlX, int nImgValAlY, int nImgPos1, int nImgPos2) {
    	BitmapInfo img = gid[nIdx].img[nSubID];
		if (img.img == null) return;
		
		int xx = 1;
		int yy = 1;
		int nRealW;
		int nRealH;
		float nScp = nGrobalScale;
		nRealW = img.img.getWidth();
		nRealH = img.img.getHeight();
		
		if (nAllEffectType2[1] != 0 && nSetScaleMode != 2) {
			switch (nAllEffectType2[1]) {
			case 1:		// Add
				nSetScaleMode = 1;
				break;
			case 2:		// Sub
				nSetScaleMode = 2;
				break;
			default:
				break;
			}
		}
		
		if (nAllEffectType2[2] != 0 && nSetRotMode != 2) {
			nSetRotMode = nAllEffectType2[2];
			nSetRotCnt += nAllEffectGrade2[2];
		}
		
		if (nAllEffectType2[3] != 0) {
			nSetColorMode = nAllEffectType2[3];
		}
		
		if (nAllEffectType2[4] != 0) {
			nSetTrtSetMode = nAllEffectType2[4];
			nSetTrtCnt += nAllEffectGrade2[4];
		}
		
		switch (nSetScaleMode) {
		case 1:	// Add Scale Mode
			if (nSetScaleCnt != 0) {
				nScp = nScp + (20 * nSetScaleCnt);
			}
			nRealW = (int)(nRealW * nScp) / 100;
			nRealH = (int)(nRealH * nScp) / 100;
			break;
		case 2:	// Sub Scale Mode
			if (nSetScaleCnt != 0) {
				nScp = nScp - (10 * nSetScaleCnt);
			}
			nRealW = (int)(nRealW * nScp) / 100;
			nRealH = (int)(nRealH * nScp) / 100;
			break;
		default:
			break;
		}
		
		if (nScp < 10) {
			return;
		}
		
		if (bFlip) {
			switch (nFlip) {
			case 1: nFlip = 0; break;
			case 2: nFlip = 3; break;
			case 3: nFlip = 2; break;
			default: nFlip = 1; break;
			}
		}
		
		if (bFlip) {
			switch (nFlip) {
			case 1:
				xx = -1;
				x += nRealW;
				break;
			case 2:
				yy = -1;
				y += nRealH;
				break;
			case 3:
				xx = -1;
				yy = -1;
				x += nRealW;
				y += nRealH;
				break;
			default:
				break;
			}
		} else {
			switch (nFlip) {
			case 1:
				xx = -1;
				x += nRealW;
				break;
			case 2:
				yy = -1;
				y += nRealH;
				break;
			case 3:
				xx = -1;
				yy = -1;
				x += nRealW;
				y += nRealH;
				break;
			default:
				break;
			}
		}
		
		x -= GetHorAlign(nRealW, nAttachPos);
		y -= GetVerAlign(nRealH, nAttachPos);
		
		// Skip only when the image lies off screen on both axes
		if (x + nRealW < 0 && y + nRealH < 0) return;
		if (x > lcdW && y > lcdH) return;

        matrix.setTranslate(x, y);
        float tempScale = nScp / 100;
        matrix.preScale(xx * tempScale, yy * tempScale);
        
        if (nSetRotMode != 0) {
        	int rot = (nSetRotCnt * 15) % 360;
        	
        	if (yy == -1) {
        		rot = (rot + 180) % 360;
        	} else if (xx == -1) {
        		rot = 360 - rot;
        	}
            matrix.preRotate(rot, gid[nIdx].img[nSubID].img.getWidth() / 2, gid[nIdx].img[nSubID].img.getHeight() / 2);
        }
        
		switch (nSetColorMode) {
		case 3:
			filter = new PorterDuffXfermode(PorterDuff.Mode.DARKEN);
			paint.setXfermode(filter);
			break;
		case 6:
			filter = new PorterDuffXfermode(PorterDuff.Mode.XOR);
			paint.setXfermode(filter);
			break;
		case 9:
			filter = new PorterDuffXfermode(PorterDuff.Mode.MULTIPLY);
			paint.setXfermode(filter);
			break;
		case 10:
		case 12:
			filter = new PorterDuffXfermode(PorterDuff.Mode.SCREEN);
			paint.setXfermode(filter);
			break;
		case 11:
			filter = new PorterDuffXfermode(PorterDuff.Mode.LIGHTEN);
			paint.setXfermode(filter);
			break;
		case 13:
			filter = new PorterDuffXfermode(PorterDuff.Mode.DST_OVER);
			paint.setXfermode(filter);
			break;
		case 14: // Grayscale
			cm.setSaturation(0);
			f = new ColorMatrixColorFilter(cm);
			paint.setColorFilter(f);	
			break;		
		case 15:
			setTranslate(cm, 255, 255, 255, 0);
			f = new ColorMatrixColorFilter(cm);
			paint.setColorFilter(f);		
			break;		
		case 16:
			setTranslate(cm, 0, 0, 0, 0);
			f = new ColorMatrixColorFilter(cm);
			paint.setColorFilter(f);	
			break;
		case 27:
			setTranslate(cm, 255, 0, 0, 0);	
			f = new ColorMatrixColorFilter(cm);
			paint.setColorFilter(f);
			break;
		case 28:
			setTranslate(cm, 0, 255, 0, 0);	
			f = new ColorMatrixColorFilter(cm);
			paint.setColorFilter(f);
			break;
		case 29:
			setTranslate(cm, 0, 0, 255, 0);	
			f = new ColorMatrixColorFilter(cm);
			paint.setColorFilter(f);
			break;
		default:
			break;
		}
		
		switch (nSetTrtSetMode) {
		case 1:
			paint.setAlpha(255 - ((nSetTrtCnt * 255) / 10));
			break;
		case 2:
			setTranslate(cm, 255, 255, 255, 0);
			f = new ColorMatrixColorFilter(cm);
			paint.setColorFilter(f);	
			break;
		case 4:
			paint.setAntiAlias(true);
			break;
			
		default:
			break;
		}
		paint.reset();
    }
    
    public void drawImageGID(GL10 gl, BitmapInfo img, OBJINFO obj, float x, float y, GID g) {
		// Entry point of the batched path for animation objects: it flushes when the texture
		// source or the blend mode differs from the queued quads, then appends the object's quad.
		nTempD    = obj.nD;
		nTempScale = nAniSizeGrade;
		nTempX     = obj.x;
		nTempY     = obj.y;
		
		if (g.nType == TYPE_SPRITE_GID) {
			// After a flush tempImg is null, so the comparison on the next image from the same
			// group flushes an empty batch, which flush ignores. Consecutive images of one sprite
			// group share a batch, and a different group's image flushes first.
			if (g.img[0] != tempImg) flush(gl);
		} else if (img != tempImg) flush(gl);
		// A change of additive blending needs a flush because flush applies one blend function to
		// the whole batch; bDodge is updated only after the old batch is drawn.
		if (bDodge != img.bDodge) flush(gl);
		bDodge = img.bDodge;
		addVertices(gl, img, obj, x, y, g);
	}
    
    public void drawImageH(GL10 gl, int nIdx, int x, int y, int w, int h, int num) {
    	if (img[nIdx] == null) return;    	
    }
    
    public void drawImageV(GL10 gl, int nIdx, float dx, float dy, int w, int h, int num) {
    	if (img[nIdx] == null) return;
    	
    }
    
    public void drawLine(GL10 gl, int x0, int y0, int x1, int y1) {
		paint.setAntiAlias(true);
    	paint.setStyle(Paint.Style.STROKE);
		paint.setAntiAlias(false);
    }
    
    public void drawNumFont(GL10 gl, int nIdex, int nNum, int x, int y, int w, int h) {
    	int length = 0;
    	
    	// Digits are placed right to left, one cell width apart, from the least significant; the
    	// do-while makes 0 produce one digit.
    	do {
    		drawImageV(gl, nIdex, x - (length * w), y, w, h, nNum % 10);
    		length++;
            nNum /= 10;
    	} while (nNum > 0);
    }
    
    public float drawNumber(GL10 gl, float _x, float _y, int num, int style, ANIMATIONINFO pAni, int nIdx, float xKey, float yKey) {
		// Draws the digits of |num| using frames of animation nIdx, where frame d shows digit d.
		// xKey = yKey = -1 selects proportional spacing from each frame's area width ×
		// nAniSizeGrade; otherwise every digit advances by xKey. Returns the x of the first digit
		// drawn.
		int val = Math.abs(num);
		String s = "" + val;
		int len = s.length();
		
        float _xKey = xKey;
        float _yKey = yKey;
        float startX = _x, startY = _y;
        
        startX += _xKey/2;
        startY += _yKey/2;
        
        // In proportional mode the total width is summed from the digit frames, and _yKey ends as
        // the last digit's width, which the vertical alignment then uses as the height.
        if (xKey == -1 && yKey == -1) {
        	_xKey = 0;
	        for (int k = 0; k < len; k++) {
	            int c = s.charAt(k)-48;
	            _xKey += getAreaW(pAni, nIdx, c, 0) * nAniSizeGrade;
	            _yKey = getAreaW(pAni, nIdx, c, 0) * nAniSizeGrade;
	            _xKey += xKey;
	        }
        }
        else _xKey = len * xKey;
        startX -= GetHorAlign((int)_xKey, style);
        startY -= GetVerAlign((int)_yKey, style);
        
        float _new = 0;
        for (int k = 0; k < len; k++) {
            int c = s.charAt(k)-48;
            if (k == 0) {
            	_new = startX;
			}
            drawAniOneFrame(gl, pAni, startX, startY, nIdx, c);
            if (xKey == -1 && yKey == -1) {
            	startX += getAreaW(pAni, nIdx, c, 0) * nAniSizeGrade;
			} else {
	            startX += xKey;				
			}
        }
        
        return _new;
    }
    
    public float drawNumber(GL10 gl, float _x, float _y, int num, int style, ANIMATIONINFO pAni, int nIdx, float xKey, float yKey, int th) {
		int val = Math.abs(num);
		String s = "" + val;
		int len = s.length();
		
        float _xKey = xKey;
        float _yKey = yKey;
        float startX = _x, startY = _y;
        
        startX += _xKey/2;
        startY += _yKey/2;
        
        if (xKey == -1 && yKey == -1) {
        	_xKey = 0;
	        for (int k = 0; k < len; k++) {
	            int c = s.charAt(k)-48;
	            _xKey += getAreaW(pAni, nIdx, c, 0) * nAniSizeGrade;
	            _yKey = getAreaW(pAni, nIdx, c, 0) * nAniSizeGrade;
	            _xKey += xKey;
	        }
        }
        else _xKey = len * xKey;
        startX -= GetHorAlign((int)_xKey, style);
        startY -= GetVerAlign((int)_yKey, style);
        
        float _new = 0;
        for (int k = 0; k < len; k++) {
            int c = s.charAt(k) - 48;
            if (k == 0) {
            	_new = startX;
			}
            drawAniOneFrame(gl, pAni, startX, startY, nIdx, c);
            if (xKey == -1 && yKey == -1) {
            	startX += getAreaW(pAni, nIdx, c, 0) * nAniSizeGrade;
			} else {
	            startX += xKey;				
			}
        }
        // Same as the previous overload, followed by frame `th` drawn right after the last digit
        // unless th is -1.
        if (th != -1) {
			drawAniOneFrame(gl, pAni, startX, startY, nIdx, th);
		}
        
        return _new;
    }
    /**
     * Draws |num| from the right edge leftward. comma1 is a separator frame drawn before every
     * third digit, comma2 a suffix frame drawn first at the far right, and maxNum pads the number
     * with dimmed zero frames up to that many digits. Returns the x where the first digit was
     * placed, i.e. the right end of the digits.
     */
    public float drawNumber(GL10 gl, float _x, float _y, int num, int style, ANIMATIONINFO pAni, int nIdx, int xKey, int yKey, int comma1, int comma2, int maxNum) {
    	int val = Math.abs(num);
		String s = "" + val;
		int len = s.length();
		
        float _xKey = (maxNum == -1 ? len : maxNum) * xKey;
        float _yKey = yKey * nAniSizeGrade;
        float startX = _x, startY = _y;
        
        startX += xKey/2;
        startY += yKey/2;
        
        if (xKey == -1 && yKey == -1) {
        	_xKey = 0;
	        for (int k = 0; k < (maxNum == -1 ? len : maxNum); k++) {          
	            if (k < len) {	
	            	int c = s.charAt(k)-48;
	            	
	            	_xKey += getAreaW(pAni, nIdx, c, 0) * nAniSizeGrade;
	            	_yKey = getAreaW(pAni, nIdx, c, 0) * nAniSizeGrade;
				} else {
					_xKey += getAreaW(pAni, nIdx, 0, 0) * nAniSizeGrade;
				}
	        }
	        
	        // Proportional width includes one comma per full group of three digits (len / 3), so a
	        // 7-digit number reserves two.
	        if (comma1 != -1) _xKey += (getAreaW(pAni, nIdx, comma1, 0) * nAniSizeGrade) * (len / 3);
        } else if (comma1 != -1) {
			_xKey += (len / 3) * xKey;
		}

        if (comma2 != -1) {
        	if (xKey == -1 && yKey == -1) {
				_xKey += getAreaW(pAni, nIdx, comma2, 0) * nAniSizeGrade;
			} else {
				_xKey += xKey;
			}
        }
        
        startX -= GetHorAlign((int)_xKey, style);
        startY -= GetVerAlign((int)_yKey, style);
        
        // Digits are drawn right to left, starting from the right edge
        startX += _xKey;
        
        float _new = 0;

        if (comma2 != -1) {
        	if (xKey == -1 && yKey == -1) {
				// In proportional mode every glyph moves the cursor half its scaled width before
				// drawing and half after, so the draw position is the glyph's centre.
				startX -= getAreaW(pAni, nIdx, comma2, 0) * (nAniSizeGrade / 2.0);
			} else {
				startX -= xKey / 2.0F;
			}
			drawAniOneFrame(gl, pAni, startX, startY + _yKey / 2.2F, nIdx, comma2);
        	if (xKey == -1 && yKey == -1) {
				startX -= getAreaW(pAni, nIdx, comma2, 0) * (nAniSizeGrade / 2.0);
			} else {
				startX -= xKey / 2.0F;
			}
		}
                
        for (int k = 0; k < (maxNum == -1 ? len : maxNum); k++) {
            if (k == 0) {
            	_new = startX;
			}
            
            if (comma1 != -1) {
				if ((k % 3) == 0 && k != 0) {
					if (xKey == -1 && yKey == -1) {
						startX -= getAreaW(pAni, nIdx, comma1, 0) * (nAniSizeGrade / 2.0);
					} else {
						startX -= xKey;
					}
					
					// Separators inside the zero padding are drawn white at alpha 100;
					// setAniColor(255,255,255) then turns the tint back off.
					if (k >= len) {						
						setAniColor(255, 255, 255);
						bAniColor = true;
						setAlpha(100);
						drawAniOneFrame(gl, pAni, startX, startY + _yKey / 2.0F, nIdx, comma1);
						setAlpha(256);
						setAniColor(255, 255, 255);
						bAniColor = false;
					}
					else drawAniOneFrame(gl, pAni, startX, startY + _yKey / 2.0F, nIdx, comma1);
					
					if (xKey == -1 && yKey == -1) {
						startX -= getAreaW(pAni, nIdx, comma1, 0) * (nAniSizeGrade / 2.0);
					} else {
						startX -= xKey;
					}
				}
			}
            
            // Without padding, the digit for position k is read from the end of the string, giving
            // least significant first.
            if (maxNum == -1) {
				int c = s.charAt(len - 1 - k) - 48;
                
                if (xKey == -1 && yKey == -1) {
    				startX -= getAreaW(pAni, nIdx, c, 0) * (nAniSizeGrade / 2.0);
    			} else {
    				startX -= xKey;
    			}
                
	            drawAniOneFrame(gl, pAni, startX, startY, nIdx, c);
	            
                if (xKey == -1 && yKey == -1) {
    				startX -= getAreaW(pAni, nIdx, c, 0) * (nAniSizeGrade / 2.0);
    			} else {
    				startX -= xKey;
    			}
			}
            else {
            	// Padding positions past the real digits draw a dimmed zero frame, using frame 0's
            	// width in proportional mode.
            	if (k >= len) {
            		if (xKey == -1 && yKey == -1) {
        				startX -= getAreaW(pAni, nIdx, 0, 0) * (nAniSizeGrade / 2.0);
        			} else {
        				startX -= xKey;
        			}
            		
					setAniColor(255, 255, 255);
					bAniColor = true;
					setAlpha(100);
					drawAniOneFrame(gl, pAni, startX, startY, nIdx, 0);
					setAlpha(256);
					setAniColor(255, 255, 255);
					bAniColor = false;
					
					if (xKey == -1 && yKey == -1) {
        				startX -= getAreaW(pAni, nIdx, 0, 0) * (nAniSizeGrade / 2.0);
        			} else {
        				startX -= xKey;
        			}
				}
            	else {                   
    				int c = s.charAt(len - 1 - k) - 48;                    
                    
                	if (xKey == -1 && yKey == -1) {
        				startX -= getAreaW(pAni, nIdx, c, 0) * (nAniSizeGrade / 2.0);
        			} else {
        				startX -= xKey;
        			}                    
                	
                    drawAniOneFrame(gl, pAni, startX, startY, nIdx, c);
                    
        			if (xKey == -1 && yKey == -1) {
        				startX -= getAreaW(pAni, nIdx, c, 0) * (nAniSizeGrade / 2.0);
        			} else {
        				startX -= xKey;
        			}
            	}
            }
        }
        
        return _new;
    }
    
    public void drawNumber(GL10 gl, float dx, float dy, int num, int align, int fontIdx) {
    	// Fixed digit cells chosen by font index, with 9×10 as the default; the advance is one
    	// pixel less than the cell width.
    	int w = 9;
    	int h = 10;
    	
    	switch (fontIdx) {
    	case 33:
    		w = 14;
    		h = 21;
    		break;
    	case 51:
    		w = 11;
    		h = 14;
    		break;
    	default:
    		break;
    	}
    	
    	String temp = "";
    	temp += num;
    	
    	int len = temp.length(), length = 0;
    	
    	for (int k = 0; k < len; k++) {
    		length += w - 1;
    	}
    	
    	// Width used for alignment is len × (w - 1): for font 33 and the number 250 that is 39, so
    	// _HCENTER moves dx left by 19.
    	switch (align & 0xF) {
    	case _HCENTER: dx -= length >> 1; break;
    	case _RIGHT: dx -= length; break;
    	default: break;
    	}
    	
    	for (int k = 0; k < len; k++) {
    		drawImageV(gl, fontIdx, dx, dy, w, h, temp.charAt(k) - 48);
    		dx += w - 1;
    	}
       	
    }

    public float drawNumberZeroBase(GL10 gl, float fX, float fY, int nNum,
			int position, ANIMATIONINFO anis, int nAniIdx, float fItemSizeW,
			float fItemSizeH, int nZeroBase, boolean bZeroBase) {
		// Draws |nNum| from frames 0–9 of animation nAniIdx, left to right. With bZeroBase set it
		// first pads with frame 0 up to nZeroBase digits, and alignment uses nZeroBase cells even
		// when the number is longer. Returns the x of the first real digit.
		String strNum = "" + Math.abs(nNum);
		int nNumLen = strNum.length();
		int nTempNum = 0;

		fY += fItemSizeH / 2.0f;
		fX += fItemSizeW / 2.0f;

		fX = fX - GetHorAlign((bZeroBase == true ? nZeroBase : nNumLen)
				* fItemSizeW, position);
		fY = fY - GetVerAlign(fItemSizeH, position);

		float fFirstX = 0.0f;

		// Example: 7 with nZeroBase 3, cell width 20, left aligned at 0 starts at 10, pads at 10
		// and 30, draws 7 at 50 and returns 50.
		if (bZeroBase == true) {
			for (int i = 0; i < (nZeroBase - nNumLen); i++) {
				drawAniOneFrame(gl, anis, fX, fY, nAniIdx, 0);
				fX += fItemSizeW;
			}
		}

		for (int i = 0; i < nNumLen; i++) {
			nTempNum = strNum.charAt(i) - 0x30;
			if (i == 0)
				fFirstX = fX;

            drawAniOneFrame(gl, anis, fX, fY, nAniIdx, nTempNum);
			fX += fItemSizeW;
		}

		return fFirstX;
	}

    public void drawRect(GL10 pGL, float x1, float y1, float x2, float y2) {
        // Queued quads are drawn first so this outline appears above them.
        flush(pGL);

        // x2 and y2 are width and height. The corners go top-left, top-right, bottom-right,
        // bottom-left for GL_LINE_LOOP: (10,20,30,40) with lcdH 100 gives (10,80), (40,80),
        // (40,40), (10,40).
        float vertices[] = {
                x1, (lcdH - y1),
                x1 + x2, (lcdH - y1),
                x1 + x2, (lcdH - (y1 + y2)),
                x1, (lcdH - (y1 + y2))};

        FloatBuffer buffer = CCMacros.makeFloatBuffer(vertices);

        // Texturing is disabled for the solid outline; the next batched flush enables it again.
        pGL.glDisable(GL10.GL_TEXTURE_2D);
        pGL.glColor4f(nColorR, nColorG, nColorB, nAniAlpha);
        pGL.glEnable(GL10.GL_BLEND);
        pGL.glBlendFunc(GL10.GL_SRC_ALPHA, GL10.GL_ONE_MINUS_SRC_ALPHA);
        pGL.glVertexPointer(2, GL10.GL_FLOAT, 0, buffer);
        pGL.glEnableClientState(GL10.GL_VERTEX_ARRAY);
        pGL.glDrawArrays(GL10.GL_LINE_LOOP, 0, 4);
    }

    public void drawRoundRect(GL10 pGL, int color, int x, int y, int width, int height, int alpha) {
        paint.setStrokeWidth(2.0f);
        paint.setStyle(Paint.Style.STROKE);
        paint.setStrokeWidth(1.0f);
    }

    public void drawString(GL10 pGL, float fX, float fY, String aStr,int anchor)
    {
        if (aStr != null) {
            // Each line is a cached texture: on a cache miss it is rendered into a free textInfo
            // slot, and when none is free the whole cache is cleared and slot 0 reused. The flush
            // first keeps earlier quads below the text.
            flush(pGL);

            // Lines split on real newlines, and line i is drawn nFontSize × nAniSizeGrade × i
            // lower.
            String strTemp[] = aStr.split("\n");
            int i=0;

            Paint mp = new Paint();
            mp.setTextSize(this.nFontSize);
            mp.setTextScaleX(1.0f);

            switch(anchor&0xF0)
            {
                case _VCENTER:
                    fY -= this.nFontSize/2;
                    break;
                case _BOTTOM:
                    fY += this.nFontSize;
                    break;
            }

            for(i = 0 ; i < strTemp.length ; i++) {
                int j;
                // The cache key is the text and nFontScale only, while colour is baked into the
                // bitmap at render time, so a later call with the same text and scale reuses the
                // first colour.
                j = findTextInfo(strTemp[i]);
                if(j ==-1)
                {
                    j = findEmptyTextInfo();
                    if(j == -1)
                    {
                        resetTextInfo(pGL);
                        j = 0;
                    }

                    if(j!=-1)
                    {
                        if(textInfo[j].bitmap == null || textInfo[j].bitmap.isRecycled())
                        {
                            // Bitmaps are made lazily at 640 × 50 scaled by nScale, so text wider
                            // than that is cut off inside the bitmap.
                            textInfo[j].bitmap = Bitmap.createBitmap((int)(640*nScale), (int)(TEXT_BITMAP_SIZE_H*nScale), Bitmap.Config.ARGB_4444);
                        }

                        Canvas c = new Canvas(textInfo[j].bitmap);
                        textInfo[j].bitmap.eraseColor(Color.TRANSPARENT);
                        c.drawColor(0x00FF00FF);

                        mp.setTypeface(this.font);
                        mp.setStyle(Paint.Style.FILL);
                        mp.setARGB(0x0100, 0x00, 0xff, 0xff);

                        c.drawRect(0, 0, textInfo[j].bitmap.getWidth(), textInfo[j].bitmap.getHeight(), mp);

                        // Converts the 0..1 colour back to a channel byte; 0.5 becomes 128.
                        mp.setARGB(0xff,(int)(nColorR*0x100), (int)(nColorG*0x100), (int)(nColorB*0x100));
                        mp.setFakeBoldText(false);
                        mp.setStyle(Paint.Style.FILL);
                        mp.setAntiAlias(true);

                        Rect r = new Rect();
                        mp.getTextBounds(strTemp[i], 0, strTemp[i].length(), r);
                        // The baseline sits at half the font size plus half the measured text
                        // height: font 30 with 20-pixel-high bounds draws at y = 25.
                        c.drawText(strTemp[i], 0, 0 + this.nFontSize/2 + (r.bottom - r.top) / 2, mp);
                        // A new texture is uploaded from the bitmap each time a line is rendered
                        // into the slot.
                        textInfo[j].texture = new Texture2D(pGL, textInfo[j].bitmap);
                        textInfo[j].str = new String(strTemp[i]);
                        textInfo[j].scale = this.nFontScale;
                    } else {
                            LibCommon.println("ERROR *************************** can't find EMPTY texInfo array");
                    }
                }
                if(j!=-1)
                {
                    // Alpha and scale are applied to the cached texture on every draw, so they
                    // follow the current settings even on a cache hit.
                    textInfo[j].texture.colourFilter[3] = nAniAlpha;
                    textInfo[j].texture.scale = this.nAniSizeGrade;
                    // nCenterX is the measured width for _RIGHT, half of it for _HCENTER and 0
                    // otherwise; nCenterW is the rest of the texture width. drawAtPoint then
                    // places that point at fX.
                    if((anchor&0x0F)== _RIGHT)
                    {
                        textInfo[j].texture.nCenterX = mp.measureText(strTemp[i],0,strTemp[i].length());
                        textInfo[j].texture.nCenterW = textInfo[j].texture.imageSize.width - textInfo[j].texture.nCenterX;
                    }
                    else if((anchor&0x0F)== _HCENTER)
                    {
                        textInfo[j].texture.nCenterX = mp.measureText(strTemp[i],0,strTemp[i].length())/2;
                        textInfo[j].texture.nCenterW = textInfo[j].texture.imageSize.width - textInfo[j].texture.nCenterX;
                    }
                    else
                    {
                        textInfo[j].texture.nCenterX = 0;
                        textInfo[j].texture.nCenterW = textInfo[j].texture.imageSize.width - textInfo[j].texture.nCenterX;
                    }
                    // y is moved down by half the bitmap height and by the line index, then
                    // flipped to GL space.
                    textInfo[j].texture.drawAtPoint(pGL, fX, lcdH-(TEXT_BITMAP_SIZE_H * nScale/2+fY+this.nFontSize * this.nAniSizeGrade * i));
                }
            }
        }
    }

    public void drawString2(GL10 pGL, float fX, float fY, String aStr,int anchor)
    {
        if((anchor&0x0F)== _RIGHT)
        {
            paint.setTextAlign(Paint.Align.RIGHT);
        }
        else if((anchor&0x0F)== _HCENTER)
        {
            paint.setTextAlign(Paint.Align.CENTER);
        }
        else
        {
            paint.setTextAlign(Paint.Align.LEFT);
        }

        paint.setStyle(Paint.Style.FILL);
        paint.setTextSize(this.nFontSize);
        paint.setAntiAlias(true);
        if(bOutLine==true)
        {
            int tmpColor = nFColor;
            this.setColor(nOutLineColor);
            this.setColor(tmpColor);
        }
    }

    public void drawString3(GL10 pGL, int fX, int fY, int cX, int cY, String aStr,int anchor) {
        // 스트링 이펙트 적용
        if(this.nAllEffectType2[1] == 1)
        {
            fX = cX + (((100+(this.nAllEffectGrade2[1]*20))*(fX))/100);
            fY = cY + (((100+(this.nAllEffectGrade2[1]*20))*(fY))/100);
        }
        this.drawString(pGL, (fX), (fY), aStr, anchor);
    }

    /**
     * Wraps the trimmed text by glyph widths at width aW, writing break offsets into nTextPos and
     * nTextLineCount, then draws each line with drawString, nFontSize + 10·nFontScale apart.
     */
    public void drawStringW(GL10 pGL, float fX, float fY, String aStr,float aW,int anchor)
    {
        int i;
        int nCount = 0;
        nTextLineCount = 1;
        if (aStr != null) {
            aStr = aStr.trim();

            // Measuring uses the shared paint at nFontSize, while drawString renders with its own
            // Paint at the same size.
            paint.setTextSize(this.nFontSize);
            float[] fText = new float[aStr.length()];
            paint.getTextWidths(aStr, fText);

            nTextPos[0][0] = 0;

            for (i = 0; i < aStr.length(); i++) {
                if ((i + 1) == aStr.length()) {
                    nTextPos[nTextLineCount][1] = i + 1;
                    nTextLineCount++;
                    nTextPos[nTextLineCount][0] = i + 2;
                    break;
                }

                if (i < aStr.length() - 1) {
                    // Both a literal backslash-n pair and a real newline end a line; the pair also
                    // skips its second character.
                    if ((aStr.charAt(i) == '\\') && (aStr.charAt(i + 1) == 'n')) {
                        nCount = 0;
                        nTextPos[nTextLineCount][1] = i;
                        nTextLineCount++;
                        nTextPos[nTextLineCount][0] = i + 2;
                        i++;
                    }

                    if ((aStr.charAt(i) == '\n'))
                    {
                        nCount = 0;
                        nTextPos[nTextLineCount][1] = i;
                        nTextLineCount++;
                        nTextPos[nTextLineCount][0] = i + 1;
                        i++;
                    }
                }

                // When the next glyph would reach aW the line closes before it and the new line
                // starts at that glyph; the running width restarts at 0 without counting it, and
                // the fractional part of each width is dropped.
                if ((nCount + fText[i]) < aW) {
                    nCount = (int) (nCount + fText[i]);
                } else {
                    nCount = 0;
                    nTextPos[nTextLineCount][1] = i;
                    nTextLineCount++;
                    nTextPos[nTextLineCount][0] = i;
                }
            }

            float fH=0;
            for (i = 0; i < nTextLineCount; i++) {
                this.drawString(pGL, fX, fY+fH, aStr.substring((i == 0 ? 0 : nTextPos[i][0]), nTextPos[i][1]).trim(),anchor);
                fH += this.nFontSize+10*this.nFontScale;
            }
        }
    }

    public void fillArc(GL10 pGL, int x, int y, int width, int height) {
        paint.setAntiAlias(true);
        paint.setStyle(Paint.Style.FILL);
        paint.setAntiAlias(false);
    }

    public void fillArc2(GL10 pGL, int x, int y, int width, int height) {
        paint.setAntiAlias(true);
        paint.setStyle(Paint.Style.FILL);
        paint.setAntiAlias(false);
    }

    public void fillPolygon(GL10 pGL, Path poly) {
        paint.setAntiAlias(true);
        paint.setStyle(Paint.Style.FILL);
    }

    public void fillRect(GL10 pGL, float x1, float y1, float x2, float y2) {
        // Queued quads are flushed first so the rectangle covers them.
        flush(pGL);

        // x2 and y2 are width and height. The corners go top-left, top-right, bottom-left,
        // bottom-right, the order GL_TRIANGLE_STRIP needs to fill the rectangle with two
        // triangles.
        float vertices[] = {
                x1, (lcdH - y1),
                x1 + x2, (lcdH - y1),
                x1, (lcdH - (y1 + y2)),
                x1 + x2, (lcdH - (y1 + y2))};

        FloatBuffer buffer = CCMacros.makeFloatBuffer(vertices);

        pGL.glDisable(GL10.GL_TEXTURE_2D);
        pGL.glColor4f(nColorR, nColorG, nColorB, nAniAlpha);
        pGL.glEnable(GL10.GL_BLEND);
        pGL.glBlendFunc(GL10.GL_SRC_ALPHA, GL10.GL_ONE_MINUS_SRC_ALPHA);
        pGL.glVertexPointer(2, GL10.GL_FLOAT, 0, buffer);
        pGL.glEnableClientState(GL10.GL_VERTEX_ARRAY);
        pGL.glDrawArrays(GL10.GL_TRIANGLE_STRIP, 0, 4);
    }

    public void fillRectGradient(GL10 pGL, int x, int y, int width, int height,
                                 int startColor, int endColor) {
        int colors[] = { 0xFFFF0000, 0xFFFFFFFF };
        float position[] = { 0, 0.1f };
        LinearGradient shader = new LinearGradient(0.0f, 0.0f, 320.0f, 0,
                                                    colors, position,
                                                    Shader.TileMode.CLAMP);

        paint.setShader(shader);
        paint.setAlpha(startColor);
        paint.reset();
    }

    public void fillRoundRect(GL10 pGL, int color, int x, int y, int width, int height,
                              int alpha) {

        if(alpha < 255) {
            setAlpha(alpha);
        }
        paint.setStyle(Paint.Style.FILL);
        setAlpha(255);
    }

    /**
     * Returns the first free group slot, or -1 when all MAX_GID slots are in use.
     */
    public int findEmptyGID() {
		int i = 0;
		for (i = 0; i < gid.length; i++) {
			if (gid[i] == null) {
				return i;
			}
		}
		return -1;
	}

	/**
	 * A text slot is free when its str is null, whatever texture or bitmap it still holds.
	 */
	public int findEmptyTextInfo() {
		int i = 0;
		for (i = 0; i < MAX_TEXTINFO; i++) {
            if (textInfo[i].str == null) {
				return i;
			}
		}
		return -1;
	}

	/**
	 * Returns the slot already rendered for this exact text at the current nFontScale; the scale
	 * is compared with exact float equality.
	 */
	public int findTextInfo(String str) {
		int i = 0;
		for (i = 0; i < MAX_TEXTINFO; i++) {
			if (textInfo[i].str != null && textInfo[i].str.compareTo(str) == 0 && this.nFontScale == textInfo[i].scale) {
				return i;
			}
		}
		return -1;
	}

    public void flush(GL10 pGL) {
        // Draws all queued quads in one call. An empty batch, or one with no texture source, is
        // skipped, and both are cleared afterwards so the next drawImageGID starts a new batch.
        if (nSameTextureCount != 0 && tempImg != null) {
            // The whole arrays are copied, including slots beyond the queued count; rewinding to 0
            // lets GL read from the start and makes the next put overwrite from the start again.
            mVertices.put(vertices);
            mVertices.position(0);
            mCoordinates.put(texCoords);
            mCoordinates.position(0);
            mColors.put(colors);
            mColors.position(0);

            // Draws the batched quads sharing tempImg's texture, six indices per quad.
            GL11 gl11 = (GL11) pGL;
            gl11.glPushMatrix();
            gl11.glEnable(GL10.GL_BLEND);
            gl11.glEnable(GL10.GL_TEXTURE_2D);
            gl11.glEnableClientState(GL10.GL_VERTEX_ARRAY);
            gl11.glEnableClientState(GL10.GL_TEXTURE_COORD_ARRAY);
            gl11.glEnableClientState(GL10.GL_COLOR_ARRAY);
            gl11.glBindTexture(GL10.GL_TEXTURE_2D, tempImg.texture._name);
            gl11.glVertexPointer(2, GL10.GL_FLOAT, 0, mVertices);
            gl11.glTexCoordPointer(2, GL10.GL_FLOAT, 0, mCoordinates);
            gl11.glColorPointer(4, GL10.GL_FLOAT, 0, mColors);
            // Additive blending (source alpha, one) for dodge images; otherwise normal alpha
            // blending.
            if (bDodge) {
                gl11.glBlendFunc(GL10.GL_SRC_ALPHA, GL10.GL_ONE);
            } else {
                gl11.glBlendFunc(GL10.GL_SRC_ALPHA, GL10.GL_ONE_MINUS_SRC_ALPHA);
            }
            // Six indices per quad from the pattern built in setArray: 3 quads draw 18 indices.
            gl11.glDrawElements(GL10.GL_TRIANGLES, nSameTextureCount * 6, GL10.GL_UNSIGNED_SHORT, indexBuffer);
            gl11.glBindBuffer(GL11.GL_ARRAY_BUFFER, 0);
            gl11.glDisable(GL10.GL_TEXTURE_2D);
            gl11.glDisableClientState(GL10.GL_VERTEX_ARRAY);
            gl11.glDisableClientState(GL10.GL_TEXTURE_COORD_ARRAY);
            gl11.glDisableClientState(GL10.GL_COLOR_ARRAY);
            gl11.glPopMatrix();
            nSameTextureCount = 0;
            tempImg = null;
        }
    }

    public void fntDrawStringOnePage(GL10 pGL, int x, int y, int nLine, int anchor) {
        int nStart = 0;
        // Draws only line nLine of the stored page; the loop amounts to a check that nLine is
        // below nTextLineCount.
        for (int i = 0; i < nTextLineCount; i++) {
            if (nLine == i) {
                drawString(pGL, x, y + 0, strText.substring(i != 0 ? nTextPos[i][0] : nStart, nTextPos[i][1]).trim(), anchor);
                break;
            }
        }
    }

    public void fntDrawStringPage(GL10 pGL, float fX, float fY, int anchor) {
        // The first line is drawn one font size above fY, and later lines step by nFontSize +
        // 5·nFontScale.
        float fH = -nFontSize;
        for (int i = 0; i < nTextLineCount; i++) {
            drawString(pGL, fX, fY + fH, strText.substring(i == 0 ? 0 : nTextPos[i][0], nTextPos[i][1]).trim(), anchor);
            fH += nFontSize + 5 * nFontScale;
        }
    }

    public void fntDrawStringPage2(GL10 pGL, int x, int y, int anchor, int color, int shadowColor) {
        // Shadow one pixel to the right in shadowColor, then the text in color, which stays the
        // current colour.
        setColor(shadowColor);
        fntDrawStringPage(pGL, x + 1, y, anchor);
        setColor(color);
        fntDrawStringPage(pGL, x, y, anchor);
    }

    public int fntGetLineCount(String aStr) {
        // String.split drops trailing empty strings, so "a\n" counts as one line.
        return aStr.split("\n").length;
    }

    /**
     * Same wrapping as drawStringW, but the trimmed text is kept in strText so the page methods
     * can draw it later; they read nTextPos and strText, so this call must come first.
     */
    public void fntGetStringPage(String aStr, float aW, float aH, int anchor) {
        int i;
        int nCount = 0;
        nTextLineCount = 1;
        String strTrim = aStr.trim();
        paint.setTextSize(nFontSize);
        float[] fText = new float[strTrim.length()];
        paint.getTextWidths(strTrim, fText);

        nTextPos[0][0] = 0;

        for (i = 0; i < strTrim.length(); i++) {
            if ((i + 1) == strTrim.length()) {
                nTextPos[nTextLineCount][1] = i + 1;
                nTextLineCount++;
                nTextPos[nTextLineCount][0] = i + 2;
                break;
            }

            if (i < strTrim.length() - 1) {
                if ((strTrim.charAt(i) == '\\') && (strTrim.charAt(i + 1) == 'n')) {
                    nCount = 0;
                    nTextPos[nTextLineCount][1] = i;
                    nTextLineCount++;
                    nTextPos[nTextLineCount][0] = i + 2;
                    i++;
                }

                if (strTrim.charAt(i) == '\n') {
                    nCount = 0;
                    nTextPos[nTextLineCount][1] = i;
                    nTextLineCount++;
                    nTextPos[nTextLineCount][0] = i + 1;
                    i++;
                }
            }

            if ((nCount + fText[i]) < aW) {
                nCount = (int) (nCount + fText[i]);
            } else {
                nCount = 0;
                nTextPos[nTextLineCount][1] = i;
                nTextLineCount++;
                nTextPos[nTextLineCount][0] = i;
            }
        }
        strText = new String(strTrim);
    }

    public int fntGetTotalPage() {
        return nTextLineCount;
    }

    public float fntGetWIDTH(String aStr) {
        // Measures with the shared paint, whose text size is whatever the last page, wrap or
        // DrawString call set.
        return paint.measureText(aStr, 0, aStr.length());
    }

    public void fntPreDrawStringPage(GL10 pGL) {
        for (int i = 0; i < nTextLineCount; i++) {
            // Renders every page line into the text cache ahead of time so the first frame that
            // draws them finds them already cached.
            preDrawString(pGL, strText.substring(i == 0 ? 0 : nTextPos[i][0], nTextPos[i][1]));
        }
    }

    public void fntReset() {
        // Back to the default font: 30 px scaled by nScale, no bold, no outline, no rotation.
        fntSetSize(1.0f);
        fntSetBOLD(false);
        fntSetOutLine(false, 0);
        fntSetRotate(0);
    }

    public void fntSetBOLD(boolean bBold) {
        this.bBold = bBold;
    }

    public void fntSetOutLine(boolean bOutLine, int nOutLineColor) {
        this.bOutLine = bOutLine;
        this.nOutLineColor = nOutLineColor;
    }

    public void fntSetRotate(int nFontRotate) {
        this.nFontRotate = nFontRotate;
    }

    public void fntSetSize(float fScale) {
        // Size is relative to 30 px at a 640-pixel-high screen: lcdH 1280 with scale 0.5 gives 30
        // px. nFontScale also changes, and it is part of the text cache key.
        nFontSize = 30.0f * nScale * fScale;
        nFontScale = 1.0f * fScale;
    }

    public void fntSetSize(int nSize) {
        // Sets an absolute pixel size and leaves nFontScale unchanged. Lines already cached at
        // another size still match in findTextInfo, so they are drawn at their old size.
        nFontSize = nSize * 1.0f;
    }

    public void fntSetStr(String aStr) {
        strText = new String(aStr);
    }

    public ANIMATIONINFO freeAniData(GL10 pGL, ANIMATIONINFO anis) {
        // Frees every group the animation references, except locked ones, which freeGID skips. It
        // always returns null so the caller can clear its reference in one assignment; nGroupIdx
        // is left unchanged.
        if (anis != null) {
            LibCommon.println("freeAniData!!! anis =  " + anis);
            for (int i = 0; i < anis.nGroupIdx.length; i++) {
                if (anis.nGroupIdx[i] != -1) {
                    freeGID(pGL, anis.nGroupIdx[i]);
                }
            }
            System.gc();
            return null;
        }
        return null;
    }

    public void freeGIDAll(GL10 pGL) {
        // Releases textures of every group and empties every slot, locked groups included.
        for(int i = 0 ; i < gid.length ; i++) {
            if(gid[i] == null) continue;
            else {
                for (int j = 0; j < gid[i].nTotalImage; j++) {
                    if(gid[i].img[j].texture !=null) {
                        gid[i].img[j].texture.releaseTexture(pGL);
                    }
                }
                gid[i] = null;
            }
        }
    }

    public void freeGID(GL10 pGL,int index) {
        // Frees one slot by index: nothing happens for an empty or locked slot, otherwise each
        // image's texture is released and the slot emptied.
        if(gid[index] == null) {
            return;
        }
        if(gid[index].bLock == true) return;
        for(int i = 0 ; i < gid[index].nTotalImage;i++) {
            if(gid[index].img[i].texture !=null) {
                gid[index].img[i].texture.releaseTexture(pGL);
            }
        }
        gid[index] = null;
    }

//// graphics ///////////////////////////////////////	

	
//// resoure ///////////////////////////////////////	

	public void freeGIDResID( GL10 gl, int nResID )
	{
		// Frees every unlocked group loaded from this resource id, checking each image and texture
		// for null before releasing.
		for( int i=0; i<gid.length; i++ )
		{
			if( gid[i] != null && gid[i].nIdx == nResID && gid[i].bLock == false )
			{
				for( int j=0; j<gid[i].nTotalImage; j++ )
				{
					if( gid[i].img[j] != null && gid[i].img[j].texture != null )
					{
						gid[i].img[j].texture.releaseTexture( gl );
					}
				}
				gid[i] = null; 
			}
		}
	}

	public void freeGIDResIDLock( GL10 gl, int nResID )
	{
		// Same as freeGIDResID but ignores bLock, so locked groups are freed too.
		for( int i=0; i<gid.length; i++ )
		{
			if( gid[i] != null && gid[i].nIdx == nResID )
			{
				for( int j=0; j<gid[i].nTotalImage; j++ )
				{
					if( gid[i].img[j] != null && gid[i].img[j].texture != null )
					{
						gid[i].img[j].texture.releaseTexture( gl );
					}
				}
				gid[i] = null; 
			}
		}
	}
		
	public void freeGIDStrResID( String strRes )
	{
		// Frees groups by resource name. It recycles their bitmaps rather than releasing textures,
		// which suits the name-based loader that keeps only bitmaps.
		for( int i=0; i<gid.length; i++ )
		{
			if( gid[i] != null && gid[i].strRes != null && gid[i].strRes.compareTo( strRes ) == 0 )
			{
				for( int j=0; j<gid[i].nTotalImage; j++ )
				{
					if( gid[i].img[j] != null && gid[i].img[j].img != null )
					{
						gid[i].img[j].img.recycle();
					}
				}
				gid[i] = null; 
				
			}

		}
	}

	/////////////////////////////////////
	// Tileset Image
	/////////////////////////////////////

	public void freeImage( int nIdx )
	{
		if( img[nIdx] != null )
		{
			img[nIdx].recycle();
			img[nIdx] = null;
		}
	}

	public void freeImageAll()
	{
		// Recycles every image slot, then asks the VM to collect.
		for( int i=0; i<MAX_IMAGE; i++ )
		{
			freeImage( i );
		}
		System.gc();
	}

	public void freeParticleData( PARTICLEDATA particleData )
	{
	}

	public boolean getFlip()
	{
		return bFlip;
	}

	// Unpacks the effect kinds and grades from their bit fields
	public EFFECTINFO getEffectInfo( long lEffect )
	{
		// Unpacks one packed 32-bit effect word. Bits 31–30 are effect 0, 29–28 effect 1 with a
		// 6-bit grade in 27–22, a 5-bit rotation grade in 21–17, effect 3 in 16–12, and effect 4
		// in 11–10 with a 4-bit grade in 9–6. A non-zero rotation grade sets effect 2 to 5, the
		// PIXEL_OP_ROTATE code. (1<<28)|(2<<22) gives effect 1 = 1 with grade 2.
		EFFECTINFO effect = new EFFECTINFO();
		for( int i=0; i<5; i++ )
		{
			effect.nEff[i] = 0;
			effect.nEffGrade[i] = 0;
		}
		effect.nEff[0] = (short)((lEffect >> 30) & 3L);
		effect.nEff[1] = (short)((lEffect >> 28) & 3L);
		effect.nEffGrade[1] = (short)((lEffect >> 22) & 0x3fL);
		effect.nEffGrade[2] = (short)((lEffect >> 17) & 0x1fL);
		if( effect.nEffGrade[2] != 0 ) effect.nEff[2] = 5;
		effect.nEff[3] = (short)((lEffect >> 12) & 0x1fL);
		effect.nEff[4] = (short)((lEffect >> 10) & 3L);
		effect.nEffGrade[4] = (short)((lEffect >> 6) & 0xfL);
		return effect;
	}

	public int getAniFrameTicker( ANIMATIONINFO aniData, int ani, int nFrame )
	{
		// Advances a frame counter stored in the frame data itself, so every caller of the same
		// animation shares it. It returns the frame to show next, or 999 for missing data or a
		// frameless animation. With nOption[9] = 2 it returns the same frame three times, then the
		// next one.
		int nTemp = 999;
		if( aniData == null || aniData.ani == null ) return nTemp;
    	if( ani >= aniData.nTotalAniData ) 
    	{
    		return nTemp;
    	}
    	
    	if( nFrame >= aniData.ani[ani].nTotalFrame ) nFrame = 0;
    	
    	if( aniData.ani[ani].nTotalFrame == 0 ) return nTemp;

    		if( aniData.ani[ani].frame[nFrame].nDelay >= aniData.ani[ani].frame[nFrame].nOption[9] )
    		{
    			aniData.ani[ani].frame[nFrame].nDelay = 0;
    			if( nFrame < aniData.ani[ani].nTotalFrame-1 )
    			{
    				nTemp = nFrame+1;
    			}
    			else
    			{
    				nTemp = 0;
    			}
    		}
    		else
    		{
    			aniData.ani[ani].frame[nFrame].nDelay++;
    			nTemp = nFrame;
    		}
    	
    	return nTemp;
	}
	
	public int getFrameInfo( ANIMATIONINFO aniData, int ani, int nFrame, int nWhichData )
	{
    	// Returns 0 for a frame past the end; the animation index is not checked.
    	if( nFrame >= aniData.ani[ani].nTotalFrame ) return 0; 
    	return aniData.ani[ani].frame[nFrame].nOption[nWhichData];
	}

	public int getFrameOption( ANIMATIONINFO aniData, int ani, int nFrame, int nOption )
	{
		return aniData.ani[ani].frame[nFrame].nOption[nOption];
	}

	/**
	 * Area accessors return -1 for a negative frame, an animation or frame past the end, or a
	 * missing area; a coordinate of -1 in the data is indistinguishable from that.
	 */
	public int getAreaX( ANIMATIONINFO aniData, int ani, int nFrame, int nArea )
	{
		if( nFrame < 0 ) return -1;
		if( ani >= aniData.nTotalAniData || nFrame >= aniData.ani[ani].nTotalFrame ) return -1;
		if( aniData.ani[ani].frame[nFrame].nTotalAreaInfo <= nArea ) return -1;
		return aniData.ani[ani].frame[nFrame].areaInfo[nArea].x;
	}

	public int getAreaY( ANIMATIONINFO aniData, int ani, int nFrame, int nArea )
	{
		if( nFrame < 0 ) return -1;
		if( ani >= aniData.nTotalAniData || nFrame >= aniData.ani[ani].nTotalFrame ) return -1;
		if( aniData.ani[ani].frame[nFrame].nTotalAreaInfo <= nArea ) return -1;
		return aniData.ani[ani].frame[nFrame].areaInfo[nArea].y;
	}

	public int getAreaW( ANIMATIONINFO aniData, int ani, int nFrame, int nArea )
	{
		if( nFrame < 0 ) return -1;
		if( ani >= aniData.nTotalAniData || nFrame >= aniData.ani[ani].nTotalFrame ) return -1;
		if( aniData.ani[ani].frame[nFrame].nTotalAreaInfo <= nArea ) return -1;
		// Width is the right edge minus the left: x 10 and dx 50 give 40.
		return aniData.ani[ani].frame[nFrame].areaInfo[nArea].dx - aniData.ani[ani].frame[nFrame].areaInfo[nArea].x;
	}

	public int getAreaH( ANIMATIONINFO aniData, int ani, int nFrame, int nArea )
	{
		if( nFrame < 0 ) return -1;
		if( ani >= aniData.nTotalAniData || nFrame >= aniData.ani[ani].nTotalFrame ) return -1;
		if( aniData.ani[ani].frame[nFrame].nTotalAreaInfo <= nArea ) return -1;
		return aniData.ani[ani].frame[nFrame].areaInfo[nArea].dy - aniData.ani[ani].frame[nFrame].areaInfo[nArea].y;
	}
	
	public Texture2D getImage( int nGID, int idx )
	{
		// Looks the group up by resource id; null when it is not loaded.
		int tgid = getGIDIdx( nGID );
		if( tgid == -1 ) return null;
		return gid[tgid].img[idx].texture;
	}

	public int getImageGroupGID( ANIMATIONINFO aniData, int ani, int nFrame, int nObjIdx )
	{
		return aniData.nGroupIdx[aniData.ani[ani].frame[nFrame].obj[nObjIdx].nImageGroupIdx];
	}

	public int getImageIdxGID( ANIMATIONINFO aniData, int ani, int nFrame, int nObjIdx )
	{
		return aniData.ani[ani].frame[nFrame].obj[nObjIdx].nImageNum;
	}

	public Texture2D getImage( ANIMATIONINFO aniData, int ani, int nFrame, int nObjIdx )
	{
		return gid[aniData.nGroupIdx[aniData.ani[ani].frame[nFrame].obj[nObjIdx].nImageGroupIdx]].img[aniData.ani[ani].frame[nFrame].obj[nObjIdx].nImageNum].texture;
	}

	public float getObjX( ANIMATIONINFO aniData, int ani, int nFrame, int nObjIdx )
	{
		return aniData.ani[ani].frame[nFrame].obj[nObjIdx].x;
	}
	
	public float getObjY( ANIMATIONINFO aniData, int ani, int nFrame, int nObjIdx )
	{
		return aniData.ani[ani].frame[nFrame].obj[nObjIdx].y;
	}
	
	/**
	 * Linear search by resource id. -1 both tells the loaders a group is new and signals lookup
	 * failure to the getters, and a miss is logged.
	 */
	public int getGIDIdx( int nIdx )
	{
		for( int i=0; i<gid.length; i++ )
		{
			if( gid[i] != null && gid[i].nIdx == nIdx ) return i;
		}
		Log.d( "TEST", " ERROR!!!!!!! getGIDIdx  ---> can't find  GID array!!!!!  resid = " + nIdx + " gid.length = " + gid.length );
		return -1;
	}
	
	public int getGIDIdx( String strName )
	{
		for( int i=0; i<gid.length; i++ )
		{
			if( gid[i] != null && gid[i].strRes != null && gid[i].strRes.compareTo( strName ) == 0 ) return i;
		}
		Log.d( "TEST", " ERROR!!!!!!! getGIDIdx  ---> can't find  GID array!!!!!  strRes = " + strName + " gid.length = " + gid.length );
		return -1;
	}

	/////////////////////////////////////
	// Touch
	/////////////////////////////////////
	

	/////////////////////////////////////
	// Scroll 
	/////////////////////////////////////	
	

	public float getScrollPos()
	{
		// One step of horizontal scrolling, meant to be called once per frame. While dragging, the
		// position follows the drag, clamped to [start - len - edge, start + edge], e.g. [-350,
		// 50] for start 0, len 300, edge 50. After release it springs back, coasts on the fling
		// velocity, or snaps to the most visible item when bScrollHold is set.
		if( bButtonHold )
		{
			return nScrollPos;
		}

		if( bScroll == true )
		{
			// The drag position is truncated to whole pixels in this horizontal version.
			nScrollPos = (int)(nScrollNowPos + nScrollX);
			if( nScrollPos >= nScrollStartPos + nScrollEdgeLen ) nScrollPos = (int)(nScrollStartPos + nScrollEdgeLen);
			else if( nScrollPos <= nScrollStartPos - nScrollLen - nScrollEdgeLen ) 
			{
				nScrollPos = (int)(nScrollStartPos - nScrollLen - nScrollEdgeLen);
			}
		}
		else
		{
			nScrollNowPos = nScrollPos;
			// After release, once the fling has died out, a position beyond the start or the end
			// starts a spring-back to that limit.
			if( bScrollBack == false && Math.round(nVelocityX) == 0 )
			{
				if( nScrollPos > nScrollStartPos ) setBackMove( nScrollStartPos );
				else if( nScrollPos < nScrollStartPos-nScrollLen ) setBackMove( nScrollStartPos-nScrollLen );
			}
		}
		
		if( bScrollBack )
		{
			// Spring-back adds nBackVelocity, which decays by 1 per call; once it is 0 the
			// position creeps one pixel per call until it equals nScrollBackDestPos.
			nScrollPos += nBackVelocity;
			if( nBackVelocity < 0 )
			{
				nBackVelocity += 1;	
			}
			else if( nBackVelocity > 0 )
			{
				nBackVelocity -= 1;
			}
			else
			{
				if( nScrollPos > nScrollBackDestPos)
				{
					nScrollPos -= 1;
				}
				else if( nScrollPos < nScrollBackDestPos )
				{
					nScrollPos += 1;
				}
				else
				{
					bScrollBack = false;
					nVelocityX = 0;
				}
			}
		}
		else
		{
			// Fling: the velocity moves 1 toward zero per call and is zeroed when the position
			// hits a clamp limit.
			nScrollPos += nVelocityX;
			if( nVelocityX < 0 )
			{
				nVelocityX++;	
				if( nScrollPos >= nScrollStartPos + nScrollEdgeLen ) 
				{
					nScrollPos = (int)(nScrollStartPos + nScrollEdgeLen);
					nVelocityX = 0;
				}
				else if( nScrollPos <= nScrollStartPos - nScrollLen - nScrollEdgeLen ) 
				{
					nScrollPos = (int)(nScrollStartPos - nScrollLen - nScrollEdgeLen);
					nVelocityX = 0;
				}
			}
			else if( nVelocityX > 0 )
			{
				nVelocityX -= 1;
				if( nScrollPos >= nScrollStartPos + nScrollEdgeLen ) 
				{
					nScrollPos = (int)(nScrollStartPos + nScrollEdgeLen);
					nVelocityX = 0;
				}
				else if( nScrollPos <= nScrollStartPos - nScrollLen - nScrollEdgeLen ) 
				{
					nScrollPos = (int)(nScrollStartPos - nScrollLen - nScrollEdgeLen);
					nVelocityX = 0;
				}
			}
			else
			{
				if( bScrollHold == true )
				{
					// Snap: each item's visible length inside [0, nScrollScreenLen] is measured
					// and the longest wins. With item length 100, gap 20, screen 300 and position
					// -150, the items show -50, 70, 100 and 90 pixels, so item 2 wins and the
					// target is start - 240.
					float max = 0;
					nScrollMenuPos = 0;
					for( int i=0; i<nScrollMenuCount; i++ )
					{
						float x = nScrollPos + i * ( nScrollMenuLen+nScrollMenuOffSet);
						float len = nScrollMenuLen;
						if( x > nScrollScreenLen ) len = 0;
						else if( x < 0 ) 
						{
							len += x;
						}
						else if( x + len > nScrollScreenLen )
						{
							len -= (x + len) - nScrollScreenLen;
						}
						
						if( max < len )
						{
							max = len;
							nScrollMenuPos = i;
						}
					}
					if( nScrollPos != nScrollStartPos - nScrollMenuPos*( nScrollMenuLen+nScrollMenuOffSet) )
					{
						setBackMove( nScrollStartPos - nScrollMenuPos*( nScrollMenuLen+nScrollMenuOffSet) );
					}
				}
			}
		}
		
		bScrollWork = false;
		bScrollWorkingForTouchCancle = false;
		
		// bScrollWork reports movement on this call, and the touch-cancel flag makes
		// getToucButtonIdx drop any touch in progress.
		if( nTempScrollPos != nScrollPos || bScrollBack == true )
		{
			bScrollWorkingForTouchCancle = true;
			nTempScrollPos = nScrollPos;
			bScrollWork = true;
		} 

		return nScrollPos;
	}
	public int getScrollMenuIdx()
	{
		// Index of the item at the scroll origin: position -240 with start 0 and 120 per item
		// gives 2.
		return (int)((nScrollPos-nScrollStartPos)/(nScrollMenuLen+nScrollMenuOffSet)*-1f);
	}
	public float getScrollMenuPos( int idx )
	{
		// Screen position of the centre of item idx.
		return nScrollPos + (nScrollMenuLen+nScrollMenuOffSet)*idx + (nScrollMenuLen/2);
	}
	public int getScrollTotalMenu()
	{
		return nScrollMenuCount;
	}
	public float getScrollPosY()
	{
		// Vertical version of getScrollPos. It keeps fractional positions and zeroes a fling once
		// its speed drops below 1. On any call where the position moves it also clears the touch
		// through resetTouchInfo, so a drag does not press buttons.
		if( bButtonHold )
		{
			return nScrollPos;
		}

		if( bScroll == true )
		{
			nScrollPos = nScrollNowPos + nScrollY;
			bScrollWorkingForTouchCancle = true;
			if( nScrollPos >= nScrollStartPos + nScrollEdgeLen ) nScrollPos = nScrollStartPos + nScrollEdgeLen;
			else if( nScrollPos <= nScrollStartPos - nScrollLen - nScrollEdgeLen ) 
			{
				nScrollPos = nScrollStartPos - nScrollLen - nScrollEdgeLen;
			}
		}
		else
		{
			nScrollNowPos = nScrollPos;
			if( bScrollBack == false && nVelocityY == 0 )
			{
				if( nScrollPos > nScrollStartPos ) setBackMove( nScrollStartPos );
				else if( nScrollPos < nScrollStartPos-nScrollLen ) setBackMove( nScrollStartPos-nScrollLen );
			}
		}
		
		if( bScrollBack )
		{
			nScrollPos += nBackVelocity;
			if( nBackVelocity < 0 )
			{
				nBackVelocity += 1;	
			}
			else if( nBackVelocity > 0 )
			{
				nBackVelocity -= 1;
			}
			// Unlike the horizontal version, pixel stepping starts in the same call in which the
			// back velocity reaches 0.
			if(  nBackVelocity == 0 )
			{
			if( nScrollPos > nScrollBackDestPos )
				{
					nScrollPos -= 1;
			}
			else if( nScrollPos < nScrollBackDestPos )
				{
					nScrollPos += 1;
			}
			else
				{
					bScrollBack = false;
					nVelocityY = 0;
				}
			}
		}
		else
		{
			nScrollPos += nVelocityY;
			if( nVelocityY < 0 )
			{
				nVelocityY += 1;
				if( nScrollPos >= nScrollStartPos + nScrollEdgeLen ) 
				{
					nScrollPos = nScrollStartPos + nScrollEdgeLen;
					nVelocityY = 0;
				}
				else if ( (int)nScrollPos <= (int)(nScrollStartPos - nScrollLen - nScrollEdgeLen) )
				{
					nScrollPos = nScrollStartPos - nScrollLen - nScrollEdgeLen;
					nVelocityY = 0;
				}

				if( nVelocityY > -1 ) nVelocityY = 0;
			}
			else if( nVelocityY > 0 )
			{
				nVelocityY -= 1;
				if( nScrollPos >= nScrollStartPos + nScrollEdgeLen ) 
				{
					nScrollPos = nScrollStartPos + nScrollEdgeLen;
					nVelocityY = 0;
				}
				else if( nScrollPos <= nScrollStartPos - nScrollLen - nScrollEdgeLen ) 
				{
					nScrollPos = nScrollStartPos - nScrollLen - nScrollEdgeLen;
					nVelocityY = 0;
				}

				if( nVelocityY < 1 ) nVelocityY = 0;
			}
			else
			{
				if( bScrollHold == true )
				{
					float max = 0;
					nScrollMenuPos = 0;
					for( int i=0; i<nScrollMenuCount; i++ )
					{
						float x = nScrollPos + i * ( nScrollMenuLen+nScrollMenuOffSet);
						float len = nScrollMenuLen;
						if( x > nScrollScreenLen ) len = 0;
						else if( x < 0 ) 
						{
							len += x;
						}
						else if( x + len > nScrollScreenLen )
						{
							len -= (x + len) - nScrollScreenLen;
						}
						
						if( max < len )
						{
							max = len;
							nScrollMenuPos = i;
						}
					}
					if( nScrollPos != nScrollStartPos - nScrollMenuPos*( nScrollMenuLen+nScrollMenuOffSet) )
					{
						setBackMove( nScrollStartPos - nScrollMenuPos*( nScrollMenuLen+nScrollMenuOffSet) );
					}

				}
			}
		}
		
		bScrollWork = false;
		if( nTempScrollPos != nScrollPos || bScrollBack == true )
		{
			bScrollWorkingForTouchCancle = true;
			nTempScrollPos = nScrollPos;
			bScrollWork = true;
			resetTouchInfo();
		} 

		return nScrollPos;
	}
	public float getScrollBarPos( float addY )
	{
		// Maps the scroll position onto a bar of length addY, measured over the full travel plus
		// one item.
		return ((nScrollPos - nScrollStartPos -nScrollEdgeLen) * (addY-nScrollEdgeLen) ) / (nScrollLen+(nScrollMenuLen+nScrollMenuOffSet));
	}
	public int getPageLine( int nLine )
	{
		// Returns the total line count; nLine does not affect the result.
		return nTextLineCount;
	}

	// Touch type 0 presses the touched button, 1 releases it and marks the menu as worked
	public void getToucButtonIdx()
	{
		// Hit-tests the current touch against the buttons registered this frame. A press marks the
		// touched button pressed, a release unpresses it and raises bTouchMenuWork, and all other
		// buttons are unpressed; nTouchMenuIdx ends as the touched index or -1.
		nTouchMenuIdx = -1;
		boolean bReleased = false;
		if( bButtonHold ) return;

		// A release seen on the previous call, or a scroll that moved, cancels the touch, so a
		// release is reported on one call only and scrolling never ends in a tap.
		if( nTempTouchType == 1 || bScrollWorkingForTouchCancle )
		{
			nTempTouchType = -1;
			nTouchType = -1;
		}
		nTempTouchType = nTouchType;
		bScrollWorkingForTouchCancle = false;

		for( int i=0; i<nTotalButton; i++ )
		{
			int nPrevState = button[i].nState;
			if( nTempTouchType != -1 && LibMath.isCollision( nTouchX, nTouchY, button[i].x, button[i].y, button[i].w, button[i].h ) )
			{
				if( nTouchType == 0 )
				{
					button[i].nState = 1;
					nTouchMenuIdx = i;
				}
				else if( nTouchType == 1 )
				{
					button[i].nState = 0;
					nTouchMenuIdx = i;
					bTouchMenuWork = true;
					bReleased = true;
				}
			}
			else
			{
				button[i].nState = 0;
			}

			// A state change resets the button's ticker so its pressed or released animation
			// starts from frame 0.
			if( button[i].nState != nPrevState )
			{
				resetTicker( button[i].aniTicker );
			}
		}

		if( !bReleased )
		{
			bTouchMenuWork = false;
		}
	}

	public void initfntSystem(GL10 gl){
		LibCommon.println("*************************** initfntSystem  size = " + lcdW);
		// Creates every text cache slot; drawString, preDrawString and the text lookups
		// dereference these entries, so this must run before any of them.
		for(int i=0;i<MAX_TEXTINFO; i++){
			textInfo[i] = new TEXTINFO(); 
		}
		
		resetTextInfo(gl);
		
		nTotalTextInfo = 0;
	}
	
	public void initAllSubTicker() {
		int i;
		
		for(i=0; i < aniTicker.length; i++)
			aniTicker[i] = initAniTicker();
	}
	
	public ANITICKER initAniTicker(){
		// A fresh ticker at frame 0, delay 0, play count 0 and not stopped.
		ANITICKER subAniTicker = new ANITICKER();
		subAniTicker.bStop = false;
		subAniTicker.nDelay = subAniTicker.nTic = subAniTicker.nPlayCount = 0;
		return subAniTicker;
	}
	
	public EFFECTDATA initEffectData(){
		return new EFFECTDATA();
	}
	

	public ANIMATIONINFO loadAniData(int resid) {
		return loadAniData(resid,1f);
	}
	/**
	 * Parses the numeric-resource animation format: a 4-byte header whose last byte is the version
	 * character, then animations → frames → objects and areas, then rectangle sizes. Positions and
	 * sizes are multiplied by nScale and truncated to short; a missing file returns null.
	 */
	public ANIMATIONINFO loadAniData(int resid, float nScale) {
		ANIMATIONINFO anis;
		int frameIdx, aniIdx,objIdx,areaIdx, i;
		
		byte[] pData = libFile.loadFileFromRes(resid);
		
		if(pData != null) {
			anis = new ANIMATIONINFO();
			
			LibCommon.println("loadAniData RESID =0x" + Integer.toHexString(resid));
			anis.nScale = nScale;
			
			// Every group mapping starts at -1 so unmapped groups can be told apart until
			// setAniGIDGroupID fills them.
			for(i=0; i<anis.nGroupIdx.length; i++)
				anis.nGroupIdx[i] = -1;
	
			libFile.nLoadFilePos = 0;
			
			anis.headerInfo[0] = (byte)libFile.fsReadUint8(pData); //읽고
			anis.headerInfo[1] = (byte)libFile.fsReadUint8(pData);
			anis.headerInfo[2] = (byte)libFile.fsReadUint8(pData);
			anis.headerInfo[3] = (byte)libFile.fsReadUint8(pData);
			

			anis.nTotalAniData  = libFile.fsReadUint8(pData); 
			
			
			anis.nTotalImageGroup = 0;
	
			anis.ani = null;
			anis.ani = new ONEANIMATIONINFO[anis.nTotalAniData];
			
			LibCommon.println("GAP VER   = " + (char)anis.headerInfo[0] + (char)anis.headerInfo[1] + (char)anis.headerInfo[2] + (char)anis.headerInfo[3]);
			LibCommon.println("anis.nTotalAniData  = " + anis.nTotalAniData);
			
			for(aniIdx=0; aniIdx < anis.nTotalAniData; aniIdx++) {
				anis.ani[aniIdx] = new ONEANIMATIONINFO();
				
				anis.ani[aniIdx].nOption = (char)libFile.fsReadUint8(pData);
				anis.ani[aniIdx].nTotalFrame = libFile.fsReadUint8(pData); 
				
				anis.ani[aniIdx].frame = null;
				if(anis.ani[aniIdx].nTotalFrame != 0) {
					
					anis.ani[aniIdx].frame = new FRAMEINFO[anis.ani[aniIdx].nTotalFrame];
					
					for(frameIdx=0; frameIdx<anis.ani[aniIdx].nTotalFrame; frameIdx++) {
						anis.ani[aniIdx].frame[frameIdx] = new FRAMEINFO();
						
						
						anis.ani[aniIdx].frame[frameIdx].nTotalObj = libFile.fsReadUint8(pData); 

						
						anis.ani[aniIdx].frame[frameIdx].obj = null;
						
						if(anis.ani[aniIdx].frame[frameIdx].nTotalObj != 0) {
							
							anis.ani[aniIdx].frame[frameIdx].obj = new OBJINFO[anis.ani[aniIdx].frame[frameIdx].nTotalObj];
					
							for(objIdx=0; objIdx < anis.ani[aniIdx].frame[frameIdx].nTotalObj; objIdx++) {
								anis.ani[aniIdx].frame[frameIdx].obj[objIdx] = new OBJINFO();
								anis.ani[aniIdx].frame[frameIdx].obj[objIdx].x = (short)(libFile.fsReadSint16(pData) * nScale);
								anis.ani[aniIdx].frame[frameIdx].obj[objIdx].y = (short)(libFile.fsReadSint16(pData) * nScale);
								
								anis.ani[aniIdx].frame[frameIdx].obj[objIdx].nImageGroupIdx = (short)libFile.fsReadUint16(pData); 
								anis.ani[aniIdx].frame[frameIdx].obj[objIdx].nImageNum = (short)libFile.fsReadUint16(pData);
								// Type byte minus one, masked to 8 bits; see the DRAW_* constants
								// for the mapping.
								anis.ani[aniIdx].frame[frameIdx].obj[objIdx].nType = (short)((libFile.fsReadUint8(pData)-1)&0xFF); 
								anis.ani[aniIdx].frame[frameIdx].obj[objIdx].nInfoNum = (short)libFile.fsReadUint16(pData); 
								
								// Colour bytes become 0..1 by dividing by 256, scale is stored in
								// tenths (10 → 1.0), and alpha is 255 minus the stored value over
								// 256, so 0 means almost fully opaque (255/256).
								anis.ani[aniIdx].frame[frameIdx].obj[objIdx].r = libFile.fsReadUint8(pData) / 256F;
								anis.ani[aniIdx].frame[frameIdx].obj[objIdx].g = libFile.fsReadUint8(pData) / 256F;
								anis.ani[aniIdx].frame[frameIdx].obj[objIdx].b = libFile.fsReadUint8(pData) / 256F;
								
								anis.ani[aniIdx].frame[frameIdx].obj[objIdx].nD = libFile.fsReadSint16(pData); 
								anis.ani[aniIdx].frame[frameIdx].obj[objIdx].nScale = libFile.fsReadSint16(pData) / 10F;
								
								anis.ani[aniIdx].frame[frameIdx].obj[objIdx].nAlpha = (float)(255 - libFile.fsReadSint16(pData)) / 256F; 
								anis.ani[aniIdx].frame[frameIdx].obj[objIdx].bFlipX = libFile.fsReadUint8(pData) != 0;
								anis.ani[aniIdx].frame[frameIdx].obj[objIdx].bFlipY = libFile.fsReadUint8(pData) != 0;
							}
						}
						
						// Files before version '2' carry 6 frame options, later ones 10;
						// nOption[9], the frame delay, is only present from version '2' on and is
						// 0 otherwise.
						if (anis.headerInfo[3] < '2') {
							for(objIdx=0; objIdx<6; objIdx++)
							{

								anis.ani[aniIdx].frame[frameIdx].nOption[objIdx]= libFile.fsReadSint8(pData);  
								
								
							}
						} 
						else {
							for(objIdx=0; objIdx<10; objIdx++)
							{
								anis.ani[aniIdx].frame[frameIdx].nOption[objIdx]= libFile.fsReadSint8(pData); 
								
								
							}
						}
						
						anis.ani[aniIdx].frame[frameIdx].nTotalAreaInfo = libFile.fsReadUint8(pData); 
						anis.ani[aniIdx].frame[frameIdx].areaInfo = null;
						
						if(anis.ani[aniIdx].frame[frameIdx].nTotalAreaInfo != 0) {
							
							anis.ani[aniIdx].frame[frameIdx].areaInfo = new AREAINFO[anis.ani[aniIdx].frame[frameIdx].nTotalAreaInfo];
							
							for(areaIdx=0; areaIdx<anis.ani[aniIdx].frame[frameIdx].nTotalAreaInfo; areaIdx++) {
								
								anis.ani[aniIdx].frame[frameIdx].areaInfo[areaIdx] = new AREAINFO();
								
								anis.ani[aniIdx].frame[frameIdx].areaInfo[areaIdx].x = (short)(libFile.fsReadSint16(pData) * nScale);
								anis.ani[aniIdx].frame[frameIdx].areaInfo[areaIdx].y = (short)(libFile.fsReadSint16(pData) * nScale);
								anis.ani[aniIdx].frame[frameIdx].areaInfo[areaIdx].dx = (short)(libFile.fsReadSint16(pData) * nScale);
								anis.ani[aniIdx].frame[frameIdx].areaInfo[areaIdx].dy = (short)(libFile.fsReadSint16(pData) * nScale);
								anis.ani[aniIdx].frame[frameIdx].areaInfo[areaIdx].nType = libFile.fsReadUint8(pData);   
								}

						}
						
	
					}
					
				}
				
			}
			
			//DrawInfo 라는걸 준데~
			if (anis.headerInfo[3] == '0') { // Version
				// Version '0' stores the rectangle count in one byte, later versions in two.
				anis.nTotalDrawInfo = libFile.fsReadUint8(pData);
			} else {
				anis.nTotalDrawInfo = libFile.fsReadUint16(pData);
			}
			anis.drawInfo = null;
			if(anis.nTotalDrawInfo != 0) {
				anis.drawInfo = new DRAWINFO[anis.nTotalDrawInfo];
				
				for(i=0; i<anis.nTotalDrawInfo; i++) {
					anis.drawInfo[i] = new DRAWINFO();
					anis.drawInfo[i].w = (short)(libFile.fsReadSint16(pData)*nScale);
					anis.drawInfo[i].h = (short)(libFile.fsReadSint16(pData)*nScale);
					anis.drawInfo[i].nColor = libFile.fsReadSint32(pData);
				}
			}
			
			// Version '3' and later append a second table of rectangle entries with an extra
			// corner.
			if (anis.headerInfo[3] >= '3')	// Resource Version check.
			{
				anis.nTotalDrawInfo2 = libFile.fsReadUint16(pData);
				anis.drawInfo2 = null;
				if(anis.nTotalDrawInfo2 != 0) {
					anis.drawInfo2 = new DRAWINFO2[anis.nTotalDrawInfo2];
					
					for(i=0; i<anis.nTotalDrawInfo2; i++) {
						anis.drawInfo2[i] = new DRAWINFO2();
						anis.drawInfo2[i].w = (short)(libFile.fsReadSint16(pData)*nScale);
						anis.drawInfo2[i].h = (short)(libFile.fsReadSint16(pData)*nScale);
						anis.drawInfo2[i].x2 = (short)(libFile.fsReadSint16(pData)*nScale);
						anis.drawInfo2[i].y2 = (short)(libFile.fsReadSint16(pData)*nScale);
						anis.drawInfo2[i].nColor = libFile.fsReadSint32(pData);
					}
				}	
			}
			LibCommon.println("loadAniData END!!!!!");
			return anis;
		}
		
		return null;
		
	}
	public void initMovie(SurfaceHolder gSurfaceHolder, Context context, int resID) {};
	
	
	/**
	 * Parses the name-based animation format. Positions are unscaled, there are no per-object
	 * colour, angle, scale, alpha or flip fields, so those keep Java defaults (0 and false), and
	 * an effect table and, for version '4', a list of group names follow the frames.
	 */
	public ANIMATIONINFO loadAniData(String str) {
		ANIMATIONINFO anis;
		int frameIdx, aniIdx,objIdx,areaIdx, i;
		long effoffset;
		
		byte[] pData = libFile.loadFileFromRes(str);
		if(pData != null) {
			anis = new ANIMATIONINFO();
			LibCommon.println("loadAniData strRes = " + str);
			
			for(i=0; i<anis.nGroupIdx.length; i++)
				anis.nGroupIdx[i] = -1;
	
			libFile.nLoadFilePos = 0;
			
			anis.headerInfo[0] = (byte)libFile.fsReadUint8(pData); //읽고
			anis.headerInfo[1] = (byte)libFile.fsReadUint8(pData);
			anis.headerInfo[2] = (byte)libFile.fsReadUint8(pData);
			anis.headerInfo[3] = (byte)libFile.fsReadUint8(pData);
			

			anis.nTotalAniData  = libFile.fsReadUint8(pData); 
			
			
			anis.nTotalImageGroup = 0;
	
			anis.ani = null;
			anis.ani = new ONEANIMATIONINFO[anis.nTotalAniData];

			LibCommon.println("anis.nTotalAniData  = " + anis.nTotalAniData);
			
			for(aniIdx=0; aniIdx < anis.nTotalAniData; aniIdx++) {
				anis.ani[aniIdx] = new ONEANIMATIONINFO();
				
				anis.ani[aniIdx].nOption = (char)libFile.fsReadUint8(pData);
				anis.ani[aniIdx].nTotalFrame = libFile.fsReadUint8(pData); 
				
				anis.ani[aniIdx].frame = null;
				if(anis.ani[aniIdx].nTotalFrame != 0) {
					
					anis.ani[aniIdx].frame = new FRAMEINFO[anis.ani[aniIdx].nTotalFrame];
					
					for(frameIdx=0; frameIdx<anis.ani[aniIdx].nTotalFrame; frameIdx++) {
						anis.ani[aniIdx].frame[frameIdx] = new FRAMEINFO();
						
						
						anis.ani[aniIdx].frame[frameIdx].nTotalObj = libFile.fsReadUint8(pData); 

						
						anis.ani[aniIdx].frame[frameIdx].obj = null;
						
						if(anis.ani[aniIdx].frame[frameIdx].nTotalObj != 0) {
							
							anis.ani[aniIdx].frame[frameIdx].obj = new OBJINFO[anis.ani[aniIdx].frame[frameIdx].nTotalObj];
					
							for(objIdx=0; objIdx < anis.ani[aniIdx].frame[frameIdx].nTotalObj; objIdx++) {
								anis.ani[aniIdx].frame[frameIdx].obj[objIdx] = new OBJINFO();
								anis.ani[aniIdx].frame[frameIdx].obj[objIdx].x = libFile.fsReadSint16(pData);
								anis.ani[aniIdx].frame[frameIdx].obj[objIdx].y = libFile.fsReadSint16(pData);
								
								// Only version '4' and later store the group index; older files
								// leave it 0, so every object uses the first mapped group.
								if (anis.headerInfo[3] >= '4')
								{
									anis.ani[aniIdx].frame[frameIdx].obj[objIdx].nImageGroupIdx = (short)libFile.fsReadUint16(pData); 
									anis.ani[aniIdx].frame[frameIdx].obj[objIdx].nImageNum = (short)libFile.fsReadUint16(pData);
								} else {
									anis.ani[aniIdx].frame[frameIdx].obj[objIdx].nImageNum = (short)libFile.fsReadUint16(pData);
								}
							
								
								anis.ani[aniIdx].frame[frameIdx].obj[objIdx].nType = (short)((libFile.fsReadUint8(pData)-1)&0xFF); 
							
								if(anis.headerInfo[3] == '0') {
									anis.ani[aniIdx].frame[frameIdx].obj[objIdx].nInfoNum = libFile.fsReadUint8(pData);
								}
								else {
									anis.ani[aniIdx].frame[frameIdx].obj[objIdx].nInfoNum = (short)libFile.fsReadUint16(pData); 
								}
								
							}
						}
						
				if (anis.headerInfo[3] < '2') {
					for(objIdx=0; objIdx<6; objIdx++){
						anis.ani[aniIdx].frame[frameIdx].nOption[objIdx]= libFile.fsReadSint8(pData);
					}
						
				} else {
					for(objIdx=0; objIdx<10; objIdx++){
						anis.ani[aniIdx].frame[frameIdx].nOption[objIdx]= libFile.fsReadSint8(pData);
					}
				}
						
						
						anis.ani[aniIdx].frame[frameIdx].nTotalAreaInfo = libFile.fsReadUint8(pData); 
						anis.ani[aniIdx].frame[frameIdx].areaInfo = null;
						
						if(anis.ani[aniIdx].frame[frameIdx].nTotalAreaInfo != 0) {
							
							anis.ani[aniIdx].frame[frameIdx].areaInfo = new AREAINFO[anis.ani[aniIdx].frame[frameIdx].nTotalAreaInfo];
							
							for(areaIdx=0; areaIdx<anis.ani[aniIdx].frame[frameIdx].nTotalAreaInfo; areaIdx++) {
								
								anis.ani[aniIdx].frame[frameIdx].areaInfo[areaIdx] = new AREAINFO();
								
								anis.ani[aniIdx].frame[frameIdx].areaInfo[areaIdx].x = libFile.fsReadSint16(pData);
								anis.ani[aniIdx].frame[frameIdx].areaInfo[areaIdx].y = libFile.fsReadSint16(pData);
								anis.ani[aniIdx].frame[frameIdx].areaInfo[areaIdx].dx = libFile.fsReadSint16(pData);
								anis.ani[aniIdx].frame[frameIdx].areaInfo[areaIdx].dy = libFile.fsReadSint16(pData);
								anis.ani[aniIdx].frame[frameIdx].areaInfo[areaIdx].nType = libFile.fsReadUint8(pData);   
							}

						}
						
	
					}
					
				}
				
			}
			
			//Effect Information Load
			if (anis.headerInfo[3] == '0') { // Version
				anis.nTotalEffect = libFile.fsReadUint8(pData); 
			} else {
				anis.nTotalEffect = libFile.fsReadUint16(pData); 
			}
			anis.effect = null;
			if(anis.nTotalEffect != 0) {
				anis.effect = new EFFECTINFO[anis.nTotalEffect];
				
				// Each effect is one 32-bit word unpacked by getEffectInfo.
				for(i=0; i<anis.nTotalEffect; i++) {
					effoffset = libFile.fsReadUint32(pData);
					anis.effect[i] = getEffectInfo(effoffset);
				}
			}
			
			
			//DrawInfo 라는걸 준데~
			if (anis.headerInfo[3] == '0') { // Version
				anis.nTotalDrawInfo = libFile.fsReadUint8(pData);
			} else {
				anis.nTotalDrawInfo = libFile.fsReadUint16(pData);
			}
			anis.drawInfo = null;
			if(anis.nTotalDrawInfo != 0) {
				anis.drawInfo = new DRAWINFO[anis.nTotalDrawInfo];
				
				for(i=0; i<anis.nTotalDrawInfo; i++) {
					anis.drawInfo[i] = new DRAWINFO();
					anis.drawInfo[i].w = libFile.fsReadSint16(pData);
					anis.drawInfo[i].h = libFile.fsReadSint16(pData);
					anis.drawInfo[i].nColor = libFile.fsReadSint32(pData);
				}
			}
			
			if (anis.headerInfo[3] >= '3')	// Resource Version check.
			{
				anis.nTotalDrawInfo2 = libFile.fsReadUint16(pData);
				anis.drawInfo2 = null;
				if(anis.nTotalDrawInfo2 != 0) {
					anis.drawInfo2 = new DRAWINFO2[anis.nTotalDrawInfo2];
					
					for(i=0; i<anis.nTotalDrawInfo2; i++) {
						anis.drawInfo2[i] = new DRAWINFO2();
						anis.drawInfo2[i].w = libFile.fsReadSint16(pData);
						anis.drawInfo2[i].h = libFile.fsReadSint16(pData);
						anis.drawInfo2[i].x2 = libFile.fsReadSint16(pData);
						anis.drawInfo2[i].y2 = libFile.fsReadSint16(pData);
						anis.drawInfo2[i].nColor = libFile.fsReadSint32(pData);
					}
				}
				
			}
			
			// Group names: a 32-bit count, then for each a 32-bit length followed by that many
			// bytes of string.
			if (anis.headerInfo[3] == '4') {	// GID Name Information 
				anis.nTotalGID = libFile.fsReadSint32(pData);
				if (anis.nTotalGID != 0) {
					anis.strGIDName = new String[anis.nTotalGID];
					for(i=0; i<anis.nTotalGID; i++) {
						int nGIDStringSize = libFile.fsReadSint32(pData);
						anis.strGIDName[i] = libFile.fsReadString(pData, nGIDStringSize);
					}	
				}
				
			}
			LibCommon.println("loadAniData END!!!!!");
			return anis;
		}
		
		return null;
	}

    public int loadGID(int resId, int nStartIdx)
    {
        // Loads every image of a group file into consecutive img slots starting at nStartIdx,
        // freeing what was there. It returns the number loaded, which is 0 for a missing file or a
        // header that does not start with 'G','B'.
        byte[] buff = libFile.loadFileFromRes(resId) ;
        if (buff == null) 
        {
            return 0;
        }
        libFile.nLoadFilePos = 0;

        char c1 = (char) libFile.fsReadUint8(buff) ;
        char c2 = (char) libFile.fsReadUint8(buff) ;
        char ver = (char) libFile.fsReadUint8(buff) ;

        int nTotalImg = 0;
        Log.d("TEST", "LOAD GID  "+ resId +"  !!!!!!!!!!!!!!!!  " + c1 + c2 + ver + " nStartIdx = " +nStartIdx);
        
        if ((c1 == 'G') && (c2 == 'B'))
        {
            // Versions above '5' hold embedded compressed images located through an offset table;
            // '5' holds raw 4-byte pixels; below '5' holds palette images rebuilt as BMP.
            if (ver >= '5')
            {
                if (ver != '5') 
                {
                    // Embedded compressed images, located through an offset table
                    nTotalImg = libFile.fsReadUint16(buff) ;
                    int[] pMainOffset = new int[nTotalImg] ;
                    for (int j = 0; j < nTotalImg; j++) 
                    {
                        // Stored offsets are shifted by 15 before use; each image spans from its
                        // offset to the next one, and the last runs to the end of the file.
                        pMainOffset[j] = libFile.fsReadSint32(buff) + 15;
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
                    // Skips the 4-byte offset table; the pixels follow each image's header, stored
                    // B, G, R, A row by row from the top.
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
                                int tb = libFile.fsReadSint8(buff) & 0xFF ;
                                int tg = libFile.fsReadSint8(buff) & 0xFF ;
                                int tr = libFile.fsReadSint8(buff) & 0xFF ;
                                int ta = libFile.fsReadSint8(buff) & 0xFF ;
                                img[nStartIdx+j].setPixel(ii, jj, Color.argb(ta, tr, tg, tb));
                            }
                        }
                    }
                }
            }
            else
            {
                if (ver >= '3') 
                {
                    nTotalImg = libFile.fsReadUint16(buff) ;
                } 
                else 
                {
                    nTotalImg = libFile.fsReadUint8(buff) ;
                }

                Log.d("TEST", "LOAD GID  nTotalImg =  " + nTotalImg);

                if (ver == '1') 
                { 
                    // Version '1' offsets are 2 bytes each, later ones 4.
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
                    int nPallet = libFile.fsReadUint16(buff) ;

                    // Version '3' and later add four 16-bit fields per image and version '4' one
                    // more byte, all skipped.
                    if (ver >= '3') 
                    {
                        libFile.fsReadUint16(buff) ;
                        libFile.fsReadUint16(buff) ;
                        libFile.fsReadUint16(buff) ;
                        libFile.fsReadUint16(buff) ;
                    }

                    if (ver == '4') 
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
                    pData = new byte[(nPallet << 2) + nSize + 54] ;

                    // Build an 8-bit BMP file in memory from the palette and pixel data
                    libFile.nSaveFilePos = 0;

                    // BMP identify
                    libFile.fsWriteUint8(pData,(byte) 'B') ;
                    libFile.fsWriteUint8(pData,(byte) 'M') ;

                    // file size
                    libFile.fsWriteUint32(pData, nSize + (nPallet << 2) + 54) ;

                    // Reserve
                    libFile.fsWriteUint16(pData, (short)0) ;
                    libFile.fsWriteUint16(pData, (short)0) ;

                    // start position
                    libFile.fsWriteUint32( pData, 54 + (nPallet << 2)) ;

                    // Information block size
                    libFile.fsWriteUint32(pData, EXBITMAPINFOHEADERSIZE) ;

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
                    libFile.fsWriteUint32(pData, nPallet) ;

                    // major colour num
                    libFile.fsWriteUint32(pData, nPallet) ;

                    //palette
                    libFile.fsWriteBuff(pData, buff, nPallet << 2, libFile.nLoadFilePos) ;
                    libFile.nLoadFilePos += nPallet << 2;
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
                    img[nStartIdx+j] = Bitmap.createBitmap(pPixel, 0, nWidth2, nWidth2, nHeight2, Bitmap.Config.ARGB_8888);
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
        // Name-based loader: it fills the first free slot with bitmaps only (no textures) and sets
        // bSet, which setGidLock requires. A name already loaded is skipped, and a missing file
        // frees the slot again.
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
        char ver = (char) libFile.fsReadUint8(buff) ;
        Log.d("TEST", "LOAD GID  2   >>>>  strRes = " + strRes +" ==   "+c1 + c2 + ver + " nGroupIdx = " +nIdx);
        if ((c1 == 'G') && (c2 == 'B'))
        {
            if (ver >='7' && ver <= '7') 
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

                    // With ARGB_8888 requested, opaque images drop to RGB_565; any other requested
                    // config is used as given.
                    if((nFormat == Bitmap.Config.ARGB_8888))
                        gid[nIdx].img[j].img = Bitmap.createBitmap(pPixel, 0, nWidth, nWidth, nHeight, (bTrans)?Bitmap.Config.ARGB_8888:Bitmap.Config.RGB_565);
                    else
                        gid[nIdx].img[j].img = Bitmap.createBitmap(pPixel, 0, nWidth, nWidth, nHeight, nFormat);

                    gid[nIdx].img[j].bDodge = bNeedDodge;
                }
            }
            else if (ver < '5')
            {
                int nTotalImg;
                if (ver >= '3') 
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

                if (ver == '1') 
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
                    int nPallet = libFile.fsReadUint16(buff) ;

                    if (ver >= '3') 
                    {
                        libFile.fsReadUint16(buff) ;
                        libFile.fsReadUint16(buff) ;
                        libFile.fsReadUint16(buff) ;
                        libFile.fsReadUint16(buff) ;
                    }

                    if (ver == '4') 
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
                    pData = new byte[(nPallet << 2) + nSize + 54] ;

                    // Build an 8-bit BMP file in memory from the palette and pixel data
                    libFile.nSaveFilePos = 0;

                    // BMP identify
                    libFile.fsWriteUint8(pData,(byte) 'B') ;
                    libFile.fsWriteUint8(pData,(byte) 'M') ;

                    // file size
                    libFile.fsWriteUint32(pData, nSize + (nPallet << 2) + 54) ;

                    // Reserve
                    libFile.fsWriteUint16(pData, (short)0) ;
                    libFile.fsWriteUint16(pData, (short)0) ;

                    // start position
                    libFile.fsWriteUint32( pData, 54 + (nPallet << 2)) ;

                    // Information block size
                    libFile.fsWriteUint32(pData, EXBITMAPINFOHEADERSIZE) ;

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
                    libFile.fsWriteUint32(pData, nPallet) ;

                    // major colour num
                    libFile.fsWriteUint32(pData, nPallet) ;

                    //palette
                    libFile.fsWriteBuff(pData, buff, nPallet << 2, libFile.nLoadFilePos) ;
                    libFile.nLoadFilePos += nPallet << 2;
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
                    gid[nIdx].img[j].img = Bitmap.createBitmap(pPixel, 0, nWidth2, nWidth2, nHeight2, Bitmap.Config.ARGB_8888);
                }

            } 
            else if (ver != '5') 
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
                // Skips the 4-byte offset table before reading raw B, G, R, A pixels.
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
                            int tb = libFile.fsReadSint8(buff) & 0xFF ;
                            int tg = libFile.fsReadSint8(buff) & 0xFF ;
                            int tr = libFile.fsReadSint8(buff) & 0xFF ;
                            int ta = libFile.fsReadSint8(buff) & 0xFF ;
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

	// * * * * * * * * * * * * 
	// GID    
	// * * * * * * * * * * * * 


	// Loads the GID resource idx into an empty GID slot
    public void loadGID(GL10 gl, int idx, float scale, Bitmap.Config cfg, boolean _bLock) {
    	// Resource-id loader into the first free slot, storing the id and lock flag. Versions '7'
    	// and later upload textures with anchors (sprite sheets from version '8' with type 1);
    	// older versions keep bitmaps only. Only texture-backed groups can go through drawImageGID
    	// and flush. A header not starting with 'G','B' leaves the slot allocated with no images,
    	// and getGIDIdx will still find it.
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

    		gid[nGIDIdx].nType = TYPE_NORMAL_GID;
    		// Version '8' adds the group type and the merged image size after the count.
    		if (ver>='8'){
    			gid[nGIDIdx].nType = libFile.fsReadUint8(buff);
    			gid[nGIDIdx].nMergeW = libFile.fsReadUint16(buff);
    			gid[nGIDIdx].nMergeH = libFile.fsReadUint16(buff);
    		}

    		// -------------------- SPRITE_MODE!!!
    		if (gid[nGIDIdx].nType == TYPE_SPRITE_GID){ 
    			gid[nGIDIdx].spr = new SpriteData[gid[nGIDIdx].nTotalImage];
    			for (int i = 0; i < gid[nGIDIdx].nTotalImage; i++) 
    			{
    				gid[nGIDIdx].spr[i] = new SpriteData(); 
    				// Sprite rectangles are read in pixels and multiplied by scale, to be
    				// converted into texture coordinates once the sheet texture exists.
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
    				// Anchor extents for sprite frames come straight from the file, already in the
    				// left, bottom, right and top extent form addVertices reads.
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
    				// A scale other than 1 uploads a resized copy of the sheet.
    				gid[nGIDIdx].img[0].img = Bitmap.createScaledBitmap(imgTemp, (int) (w * scale), (int) (h * scale),true);
    				gid[nGIDIdx].img[0].texture = new Texture2D(gl, gid[nGIDIdx].img[0].img);
    			} else gid[nGIDIdx].img[0].texture = new Texture2D(gl, imgTemp );

    			// Once uploaded, the source bitmap and any scaled copy are recycled, so img[0].img
    			// only refers to a recycled bitmap afterwards.
    			if(imgTemp!=null){imgTemp.recycle();} 
    			if(gid[nGIDIdx].img[0].img!=null){gid[nGIDIdx].img[0].img.recycle();}

    			// SPRITE TEXTURE COORDINATE 
    			for (int i = 0; i < gid[nGIDIdx].nTotalImage; i++) {
    				// Converts each rectangle to start and end texture coordinates: with
    				// texWidthRatio 0.005, nX 40 and nWidth 20 become 0.2 and 0.3.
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
    		// Each stored offset is moved past a 20-byte header; the loop below seeks back 20
    		// bytes to read that header, which is nine 16-bit fields and two bytes.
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
    			// The file gives the anchor from the top-left. A 100×60 texture with anchor
    			// (30,20) gets nCenterX 30, nCenterW 70, nCenterH 20 above and nCenterY 40 below,
    			// on both the BitmapInfo and its texture.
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
    			final int wRemainder = w%4;       // 가로 정렬 나머지
    			final int pw = w;       // 가로
    			final int ph = h;       // 세로
    			final int pitch = (pw + (wRemainder!=0?(4-wRemainder):0))*ph; // 4바이트 정렬된 픽셀 데이터 크기
    			final int paletteSize = len<<2;                 // 팔레트 사이즈
    			final int size = 54 + paletteSize + pitch;  // 총사이즈~
    			byte[] bmpTemp = new byte[size];
    			libFile.nSaveFilePos = 0;
    			libFile.fsWriteUint8(bmpTemp, (byte)'B');
    			libFile.fsWriteUint8(bmpTemp, (byte)'M');
    			libFile.fsWriteUint32(bmpTemp, size); /* WM File size */
    			libFile.fsWriteUint16(bmpTemp, (short)0); /* Application specific */
    			libFile.fsWriteUint16(bmpTemp, (short)0); /* Application specific */
    			libFile.fsWriteUint32(bmpTemp, (54 + paletteSize)); /* Offset to start of image data in bytes */

    			/*** BITMAPINFOHEADER ***/

    			libFile.fsWriteUint32(bmpTemp, EXBITMAPINFOHEADERSIZE);/* Size of BITMAPINFOHEADER structure, in bytes */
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
    			libFile.fsWriteBuff(bmpTemp, buff, paletteSize, libFile.nLoadFilePos);
    			libFile.nLoadFilePos += paletteSize;

    			/*** Pixels ***/
    			libFile.fsWriteBuff(bmpTemp, buff, pitch, libFile.nLoadFilePos); 
    			libFile.nLoadFilePos += pitch;

    			gid[nGIDIdx].img[i] = new BitmapInfo();
    			gid[nGIDIdx].img[i].img = BitmapFactory.decodeByteArray(bmpTemp, 0, libFile.nSaveFilePos);

    			final int nWidth = gid[nGIDIdx].img[i].img.getWidth();
    			final int nHeight = gid[nGIDIdx].img[i].img.getHeight();
    			int[] pixels = new int[nWidth * nHeight];
    			gid[nGIDIdx].img[i].img.getPixels(pixels, 0, nWidth, 0, 0, nWidth, nHeight);

    			// magenta is the transparent key color
    			for (int iP = 0; iP < pixels.length; iP++) {  
    				if (pixels[iP] == 0xffff00ff)
    					pixels[iP] = 0;
    			}

    			gid[nGIDIdx].img[i].img = Bitmap.createBitmap(pixels, 0, nWidth, nWidth, nHeight, Bitmap.Config.ARGB_8888);
    		}
    		return;

    	}	 

    	else if (ver == '5') { // raw 4-byte pixels
    		// Raw pixels in B, G, R, A order, row by row; bitmaps only.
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
    					int rB = libFile.fsReadSint8(buff)&0xff;
    					int rG = libFile.fsReadSint8(buff)&0xff;
    					int rR = libFile.fsReadSint8(buff)&0xff;
    					int rA = libFile.fsReadSint8(buff)&0xff;
    					gid[nGIDIdx].img[i].img.setPixel(x,y,Color.argb(rA,rR,rG,rB));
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

    			int iWidth = imgTemp.getWidth();
    			int iHeight  = imgTemp.getHeight();
    			int[] pixels = new int[iWidth * iHeight];	

    			// ALPHA is set when any pixel is not fully opaque
    			int ALPHA = 0;
    			imgTemp.getPixels(pixels, 0, iWidth, 0, 0, iWidth, iHeight);
    			imgTemp.recycle();
    			for (int iP = 0; iP < pixels.length; iP++) 
    			{    			if((pixels[iP]&0xff000000) != 0xff000000) { ALPHA = 1; break; }
    			}

    			gid[nGIDIdx].img[i] = new BitmapInfo(); 

    			LibCommon.println( i + " / " + total + " w : " + w + " h : " + h + " len : " + len + " imgTemp = " + imgTemp + " pixels = " + pixels );
    			// with ARGB_8888 requested, opaque images are stored as RGB_565
    			if (cfg == Bitmap.Config.ARGB_8888)
    				gid[nGIDIdx].img[i].img = Bitmap.createBitmap(pixels, 0, iWidth, iWidth, iHeight, ALPHA!=0? Bitmap.Config.ARGB_8888 : Bitmap.Config.RGB_565);
    			else
    				gid[nGIDIdx].img[i].img = Bitmap.createBitmap(pixels, 0, iWidth, iWidth, iHeight, cfg);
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

	//******************************************************
	//*				 Type Define
	//******************************************************


	/**
	 * 전체 버튼을 조기화한다.		<br>
	 */
	public void resetButton()
	{
		// Unpresses the registered buttons and empties the registration list; call it once per
		// frame before the draw*Button calls.
		for(int i = 0; i < nTotalButton; i++)
			button[i].nState = 0;
		nTotalButton = 0;
	}
	public void resetTouchInfo()
	{
		// Clears the touch and every button's pressed state so no tap fires, e.g. after a scroll.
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
		// Reads a particle description; a missing file returns null. An optional 'P','D','D'
		// prefix is checked, and only '1' as the fourth byte enables the extra version-1 fields;
		// without the prefix the cursor returns to 0 and values are read from the start.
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

		// Values are 32-bit integers scaled by 1/100, or 1/5000 for sizes; distances and speeds
		// are also multiplied by nScale.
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

		// The angle is turned by 180° and wrapped: 90 becomes 270 and -90 becomes 90.
		particleData.angle = (libFile.fsReadSint32J(data) + 180) % 360;
		particleData.angleVariance = libFile.fsReadSint32J(data);

		particleData.gravity = LibMath.Vector2fMake((float) libFile.fsReadSint32J(data) / 100.0f * nScale, (float) libFile.fsReadSint32J(data) / 100.0f * nScale);
		// y gravity is negated for GL's upward y axis.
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
		// Renders lines into the text cache without drawing them, so a later drawString finds them
		// cached. Unlike drawString it renders with the shared paint, changing its style and
		// colour, places the baseline at nFontSize, and does not clear the cache when it is full.
		String[] usedString = str.split("\n");
		for (int i = 0; i < usedString.length; i++) {
			int nIdx = findTextInfo(usedString[i]);
			if (nIdx == -1) {
				nIdx = findEmptyTextInfo();
				if (nIdx != -1) {
					if (textInfo[nIdx].bitmap == null || textInfo[nIdx].bitmap.isRecycled())
						textInfo[nIdx].bitmap = Bitmap.createBitmap((int)(640*nScale), (int)(TEXT_BITMAP_SIZE_H*nScale), Bitmap.Config.ARGB_4444);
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
					textInfo[nIdx].scale = this.nFontScale;
				} else
					LibCommon.println("ERROR *************************** can't find EMPTY texInfo array");
			}
		}
	}
	public void playMovie()
	{
	}
	public void setAniColor(int r, int g, int b) {
		// Full white (every channel 255 or more) turns tinting off; any other colour enables it.
		// Channels become 0..1 by dividing by 256.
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
		// Advances a sliding popup and returns its position. Scene 0 accelerates toward destPos
		// and bounces on overshoot, scene 2 accelerates and stops at the target, and any other
		// scene runs the bounce. A stopped popup returns destPos, and bEnd is set only for type 0.
		float pos;
		if(movingPopup.bWork){
			if(movingPopup.scene == 0){
				if(movingPopup.nDir == 0){
					// The speed nTic2 starts at 0 and grows by 1 per call. From 0 toward 10 at
					// scale 1 the position runs 0, 1, 3, 6, 10, 15, and the overshoot to 15 snaps
					// back to 10 and starts the bounce.
					movingPopup.nTic += movingPopup.nTic2*movingPopup.scale;
					if(movingPopup.nTic > movingPopup.destPos){
						movingPopup.scene = 1;
						movingPopup.nTic = movingPopup.destPos;
						// The existing bounce is restarted with its amplitude and step multiplied
						// by the popup scale; equal amplitude and step ends the movement
						// immediately.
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
						// Moving toward smaller values, the bounce starts at the negative extreme
						// so it swings back past the target.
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
					// Scene 2 stops on reaching or passing the target, so in the 0→10 example it
					// ends on the fifth call.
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
		// Same state machine as movingPopupProc2, but it writes the position into movingPopup.pos,
		// always sets bEnd when finished, and restarts the bounce as a new object without applying
		// the popup scale.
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
		// Clears the effect types (the grades are kept), saves the current global scale for
		// restoreGrobalScale, and draws at 100% until then.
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
		// Ends at 100%.
		nGrobalScale = nTempGrobalScale;
		nGrobalScale = 100;
	}
	public void setAniGIDGroupID(ANIMATIONINFO aniInfo, int nIdx, int nID)
	{
		// Maps the animation's local group nIdx to the gid slot of a loaded group; if the group is
		// not loaded yet the mapping becomes -1, so load it first.
		aniInfo.nGroupIdx[nIdx] = getGIDIdx(nID);
	}
	public void setAniGIDGroupID(ANIMATIONINFO aniInfo, int nIdx, String nID)
	{
		aniInfo.nGroupIdx[nIdx] = getGIDIdx(nID);
	}
	public void setAlpha(int alpha)
	{
		// Alpha 0..255 becomes 0..1 by dividing by 256 (128 → 0.5) and is applied to the paint
		// while keeping the RGB of nFColor.
		nAniAlpha = alpha/256.0f;
		nAlpha = alpha;
		paint.setAlpha(nAlpha);
		int nGetColor = nFColor&0x00ffffff;
		int r = (nGetColor>>16)&0xff;
		int g = (nGetColor>>8)&0xff;
		int b = nGetColor&0xff;
		paint.setARGB(nAlpha, r, g, b);
	}
	public void setAlphaF(float alpha)
	{
		nAniAlpha = alpha;
	}
	/* argb 설정후 동일 alpha setting */
	public void setARGB(int color)
	{
		// Takes alpha from the top byte and colour from the rest: 0x80FF0000 gives alpha 128 (0.5)
		// and red 255/256 ≈ 0.996.
		int alpha = (color>>24) & 0xff;
		nAniAlpha = alpha/256.0f;
		nAlpha = alpha;
		paint.setAlpha(nAlpha);
		int nGetColor = color&0x00ffffff;
		nFColor = color;
		int r = (nGetColor>>16)&0xff;
		int g = (nGetColor>>8)&0xff;
		int b = nGetColor&0xff;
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
		// Sets the animation alpha and the tint together; full white still turns tinting off.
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
		// Extra ticks added to each frame's delay in the ticker-driven drawAni variants.
		nDelay = delay;
	}
	public void setAniSize(float size)
	{
		// Exactly 1.0 disables scaling in addVertices; any other value turns on the scaled offset
		// path.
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
		// Degrees; exactly 0 disables the rotation path in addVertices.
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
		// Restarts a ticker at frame 0; bReverce is left as it is.
		ticker.nTic = 0;
		ticker.nDelay = 0;
		ticker.bStop = false;
		ticker.nPlayCount = 0;
	}
	public void releaseTextInfo(GL10 gl)
	{
		// Releases every cached text texture and recycles its bitmap; drawString creates new
		// bitmaps lazily afterwards.
		int i;

		for(i = 0; i < MAX_TEXTINFO; i++)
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
		// Marks every text slot free. With a GL object, each texture is released and a new blank
		// bitmap allocated; with null, textures stay allocated and only the strings are cleared.
		int i;
		for(i = 0; i < MAX_TEXTINFO; i++)
		{
			if(textInfo[i].texture != null)
			{
				if(gl != null){
					textInfo[i].texture.releaseTexture(gl);
					textInfo[i].texture = null;
					textInfo[i].bitmap = Bitmap.createBitmap((int)(640 * nScale), (int)(TEXT_BITMAP_SIZE_H * nScale), Bitmap.Config.ARGB_4444);
				}
			}

			textInfo[i].str = null;
		}

		nTotalTextInfo = 0;
	}
	public void reSetClip(GL10 gl)
	{
		// Flushes and restores a full-screen clip, which turns scissoring off.
		flush(gl);
		setClip(gl, 0, 0, lcdW, lcdH);
	}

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


	/**
	 * State of a popup dialog, with its own ticker for its animation.
	 */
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
	
	/**
	 * One on-screen effect instance with two tickers for its animations.
	 */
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
	
	
	/**
	 * nNow is the current offset, nMax the amplitude that shrinks at each turn, nReduce the step
	 * per call, and nDir 0 moving down and 1 moving up.
	 */
	public static class BOUNCE
	{
		public float nNow;
		public float nMax;
		public float nReduce; 
		public float nReduce2;
		public boolean bWork;
		public int nDir;
	}
	
	
	/**
	 * Sliding popup state: nTic is the position, nTic2 the growing speed, scene the phase, nDir 0
	 * when moving toward larger values, and type the scene number passed to setMovingPopup.
	 */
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
	

	/**
	 * After loadGID these hold texture coordinates: nX/nY are the start and nWidth/nHeight the
	 * end, not sizes.
	 */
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

	
	/**
	 * x,y is the first corner and dx,dy the opposite one, so getAreaW returns dx - x and getAreaH
	 * returns dy - y.
	 */
	public class AREAINFO
	{
		public short x;
		public short y;
		public short dx;
		public short dy;
		public short nType;
	};

	/**
	 * One object of a frame: its offset from the animation origin, image reference, draw type,
	 * angle in degrees, scale, alpha, flips and colour.
	 */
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

	/**
	 * nOption[9] is the frame's delay in ticks; nDelay is the shared counter used by
	 * getAniFrameTicker.
	 */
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

	
	/**
	 * nGroupIdx maps up to 15 animation-local group numbers to gid slots and starts at -1 for
	 * each.
	 */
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
	
	
	/**
	 * Size of a filled rectangle object, indexed by the object's nInfoNum.
	 */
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
	
	        
	public void setArray(int nMaxCount)
	{
		// Sizes the batch for nMaxCount quads and drops anything queued without drawing it.
		nMaxArrayCount = nMaxCount;
		tempImg = null;
		nSameTextureCount = 0;
		
		// Buffer sizes in bytes: 48·n for positions (room for 12·n floats, more than the 8·n
		// used), 32·n for texture coordinates and 64·n for colours, matching the float arrays'
		// lengths.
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
		indices = new short[nMaxCount * 6];

		// Each quad i uses vertices 4i..4i+3 as triangles (4i, 4i+1, 4i+2) and (4i+1, 4i+2, 4i+3).
		// Indices are shorts, so n may be at most 8192; with 400 the largest index is 1599.
		for (int i = 0; i < nMaxCount; i++)
		{  
			indices[i * 6 + 0] = (short)  (0 + i * 4);
			indices[i * 6 + 1] = (short)  (1 + i * 4);
			indices[i * 6 + 2] = (short)  (2 + i * 4);
			indices[i * 6 + 5] = (short)  (3 + i * 4);
			indices[i * 6 + 4] = (short)  (2 + i * 4);
			indices[i * 6 + 3] = (short)  (1 + i * 4);				
		}

		indexBuffer = ByteBuffer.allocateDirect(indices.length * 2).order(ByteOrder.nativeOrder()).asShortBuffer();
		indexBuffer.put(indices);
		indexBuffer.position(0);
        
        int[] buffer = new int[1];
        // Names come from the GL context current on the calling thread.
        GLES11.glGenBuffers(1, buffer, 0);
		verticesID = buffer[0];
        
        int[] buffer_2 = new int[1];
        GLES11.glGenBuffers(1, buffer_2, 0);
		coordinatesID = buffer_2[0]; 
        
        int[] buffer_3 = new int[1];
        GLES11.glGenBuffers(1, buffer_3, 0);
		vertexObjectID = buffer_3[0];
        
        // Saves a reference to the color buffer object.
        int[] buffer_4 = new int[1];
        GLES11.glGenBuffers(1, buffer_4, 0);
        colorsID = buffer_4[0];
	}

	public void setGidLock(int nGID)
	{
		// Locks the group only when bSet is true, which in the code shown only the name-based
		// loadGID sets.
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
		// Stores the five effect types and grades. The add scale mode sets the global scale to 100
		// + 20·grade and the subtract mode to 100 - 10·grade, clamped at 0: subtract with grade 3
		// gives 70%.
		nAllEffectType2[0] = nEff1;	nAllEffectGrade2[0] = (short) nEffGrade1;
		nAllEffectType2[1] = nEff2;	nAllEffectGrade2[1] = (short) nEffGrade2;
		nAllEffectType2[2] = nEff3;	nAllEffectGrade2[2] = (short) nEffGrade3;
		nAllEffectType2[3] = nEff4;	nAllEffectGrade2[3] = (short) nEffGrade4;
		nAllEffectType2[4] = nEff5;	nAllEffectGrade2[4] = (short) nEffGrade5;

		if(nAllEffectType2[1] == 1)		nGrobalScale = 100 + (nAllEffectGrade2[1] * 20);
		else if(nAllEffectType2[1] == 2)		nGrobalScale = 100 - (nAllEffectGrade2[1] * 10);

		if(nGrobalScale < 0)		nGrobalScale = 0;

		// The computed scale is also saved as the value restoreGrobalScale returns to.
		nTempGrobalScale = nGrobalScale;
	}
	
	public void setGrobalScale(float nScale)
	{
		nTempGrobalScale = nScale;
		nGrobalScale = nScale;
	}
	
	public void setTranslate(ColorMatrix cMatrix, float nR, float nG, float nB, float nA)
	{
	    // Builds an identity colour matrix that adds the offsets to each channel; 255 for R, G and
	    // B pushes every colour to white while leaving alpha alone.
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
		// Queued quads are drawn before the clip changes so they are not cut by the new rectangle.
		flush(gl);
		if(screenOrientation == Configuration.ORIENTATION_LANDSCAPE)
		{
			// A full-screen rectangle turns scissoring off instead of clipping to it.
			if (x == 0 && y == 0 && w == lcdW && h == lcdH) 
			{
				gl.glScissor(0,0,lcdW, lcdH);
				gl.glDisable(GL10.GL_SCISSOR_TEST);
			}
			else
			{
				gl.glEnable(GL10.GL_SCISSOR_TEST);
				// GL scissor uses a bottom-left origin: with lcdH 480, a rectangle at y 100 and
				// height 50 starts at 480 - 100 - 50 = 330.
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
				// The other mapping swaps the axes for a rotated surface.
				gl.glScissor(lcdH - y - h, lcdW - x - w, h, w);
			}
		}	
	}
	
	public void setScrollMenuPos(int nPos)
	{		
		// Places item nPos at the scroll origin immediately, without animation.
		nScrollPos = (int)(nScrollStartPos - (nPos * (nScrollMenuLen + nScrollMenuOffSet)));
	}
	
	public void setColor(int nColor)
	{
		// Only the RGB bits are used and the alpha is kept from nAlpha. Channels become 0..1 by
		// dividing by 256: 0xFF8000 gives 0.996, 0.5 and 0.
		long color = nColor & 0xffffff;
		nFColor = nColor;
		paint.setARGB(nAlpha, (int)(color >> 16 & 0xff), (int)(color >> 8 & 0xff), (int)(color & 0xff));
		nColorR = (color >> 16 & 0xff) / 256f;
		nColorG = (color >> 8 & 0xff) / 256f;
		nColorB = (color & 0xff) / 256f;
	}
	
	public void setColor(float nR, float nG, float nB)
	{
		// Sets only the GL drawing colour; the paint and nFColor keep their previous values.
		nColorR = nR;
		nColorG = nG;
		nColorB = nB;
	}
	
	public void setScroll(int nMenuCount, float nStartPos, float nMenuLen, float nMenuOffSet, float nEdgeLen, float nScreenLen, int nType, int nAttribute, boolean bHold, int nZeroControl)
	{
		// Resets the scroll to nStartPos. nScrollLen = (item + gap) × (count - (nZeroControl - 1))
		// - item - gap: 5 items of 100 with gap 20 and nZeroControl 1 give 480, and nZeroControl 2
		// gives 360.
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
		// Chooses a starting speed that decays by 1 per call to cover the distance: it takes the
		// first i whose sum 0+1+…+i exceeds the distance and uses i - 1. A distance of 10 gives 4
		// (4+3+2+1 = 10). Distances of 3 or less keep the previous speed, and the one-pixel steps
		// in getScrollPos finish the move.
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
		// A new bounce starting at its full amplitude, moving down first.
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
		// Restarts an existing bounce in place with the same values as the returning overload.
		bounce.nNow = nOrignPos;
		bounce.nMax = nOrignPos;
		bounce.nReduce = nReduce;
		bounce.nReduce2 = 0;
		bounce.nDir = 0;
		bounce.bWork = true;
	}
	
	public MOVINGPOPUP setMovingPopup(float nOrignPos, float nDestPos, float nScale, float nReduce, float nReduce2, int nScene)
	{
		// A new popup sliding from nOrignPos to nDestPos. nScene 1 selects scene 0 (slide with a
		// bounce), anything else scene 2 (slide without one); the direction is 0 when moving
		// toward larger values.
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
		// Restarts an existing popup in place; the bounce is replaced with a new object.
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
		// Copies a loaded description onto an emitter at (x, y), flipping y for GL. Vector and
		// colour objects are assigned by reference, so emitters built from the same data share
		// them.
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
		// Emission rate is particles per unit of lifespan: 100 particles with lifespan 2 give 50.
		ps.emissionRate = ps.maxParticles / ps.particleLifespan;
		ps.active = true;
		ps.bOneShot = pd.bOneShot;
		ps.blendAdditive = pd.bDodge;

		ps.elapsedTime = 0;
		ps.emitCounter = 0;
		
		ps.emissionRate = ps.maxParticles / ps.particleLifespan;

		ps.particleCount = 0;

		// An embedded texture takes precedence; otherwise runtimeTexture is used when not null,
		// and the emitter keeps its existing texture if neither is available.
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
		// Stores the touch for the next getToucButtonIdx call: type 0 press, 1 release, -1 none.
		this.nTouchX = nTouchX;
		this.nTouchY = nTouchY;
		this.nTouchType = nTouchType;
	}

	/**
	 * Generic state for a sub-drawing sequence, with four tickers and five option values.
	 */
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
}
