package com.cyvotec.OpenGLSupport;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.opengl.GLUtils;

import com.cyvotec.LibOpenGL.LibGraphics;

import java.nio.Buffer;
import java.nio.ByteBuffer;
import java.nio.ByteOrder;
import java.nio.FloatBuffer;

import javax.microedition.khronos.opengles.GL10;

/**
 * Draws a bitmap as one textured quad centred on a point, using fixed-function OpenGL ES 1.x.
 * _name holds the GL texture, and 0 means nothing has been uploaded yet.
 */
public class Texture2D {
	private Bitmap.Config			_format;
	public int						_name;
	private float					_maxS, _maxT;
	public CCSize					 contentSize = CCSize.make(0.0f, 0.0f);
	public CCSize 				imageSize = CCSize.make(0.0f, 0.0f);
	public CCSize					textureSize = CCSize.make(0.0f, 0.0f);
	public int						width,height;

	private Bitmap mBitmap;
	private int mWidth;
	private int mHeight;

	public float[] colourFilter = new float[4];
	public float[] vertices = new float[8];
	public float[] texCoords = new float[8];
	public short[] indices = new short[6];
	
	public float texWidth;
	public float texHeight;
	public float texWidthRatio;
	public float texHeightRatio;

    private FloatBuffer mVertices;
    private FloatBuffer mCoordinates;
    private CCSize mSize;

	public float rotation;
	public float scale;

	public float nCenterX;
	public float nCenterY;
	public float nCenterW;
	public float nCenterH;

	public boolean bDodge = false;
	public boolean bScreen = false;

	private CCTexParams				_texParams;
	
	public boolean		flipHorizontally = false;
	public boolean		flipVertically = false;

	private static final String LOG_TAG = Texture2D.class.getSimpleName();
		
	/** The maximum texture size. */
	public static final int kMaxTextureSize = 1024;
	private static CCTexParams _gTexParams = new CCTexParams(GL10.GL_LINEAR, GL10.GL_LINEAR, GL10.GL_CLAMP_TO_EDGE, GL10.GL_CLAMP_TO_EDGE);

	/**
	 * Texture Parameters makes it possible to override the min and mag filtering
	 * mode just prior to drawing a texture. Use it for texturing options like
	 * anti-aliasing or aliasing. 
	 * @param texParams
	 */
    public static void setTexParameters(CCTexParams texParams) {
    	_gTexParams = texParams;
    }
    
    public static CCTexParams texParameters() {
    	return _gTexParams;
    }
   
    /**
     * Sets the default Anti-Alias Texture Parameters:<br>
     * GL10.GL_TEXTURE_MIN_FILTER = GL10.GL_LINEAR<br>
     * GL10.GL_TEXTURE_MAG_FILTER = GL10.GL_LINEAR
     */
    public static void setAntiAliasTexParameters() {
    	// Changes the shared object in place, so textures that already hold it pick this up too.
    	_gTexParams.magFilter = GL10.GL_LINEAR;
    	_gTexParams.minFilter = GL10.GL_LINEAR;
    }
    
    /**
     * Sets the default Alias Texture Parameters:<br>
     * GL10.GL_TEXTURE_MIN_FILTER = GL10.GL_NEAREST<br>
     * GL10.GL_TEXTURE_MAG_FILTER = GL10.GL_NEAREST
     */
    public static void setAliasTexParameters() {
    	_gTexParams.magFilter = GL10.GL_NEAREST;
    	_gTexParams.minFilter = GL10.GL_NEAREST;
    }

    private static CCTexParams _texParamsCopy;
    
    /**
     * saves the actual texture parameter
     */
    public static void saveTexParameters() {
    	// This must run before restoreTexParameters. Otherwise the restore sets the defaults to
    	// null.
    	_texParamsCopy = _gTexParams.copy();
    }
    
    /**
     * restore the prior save texture parameter
     */
    public static void restoreTexParameters() {
    	// Installs the saved object itself. Later in-place changes therefore alter the saved copy
    	// as well.
    	_gTexParams = _texParamsCopy;
    }
    
    /**
     * initializes a texture2d with a bitmap
     * @param bitmap
     * @param contentSize
     */
    public Texture2D(Bitmap bitmap, CCSize contentSize) {
        // Redraws into an ARGB_8888 bitmap of the content size when the size differs or there is
        // no alpha channel. This constructor does not upload the texture; loadTexture must be
        // called with a GL context.
        if ((bitmap.getWidth() != contentSize.width) || (bitmap.getHeight() != contentSize.height) || !bitmap.hasAlpha()) {
			Bitmap tempBitmap = Bitmap.createBitmap((int) contentSize.width, (int) contentSize.height, Bitmap.Config.ARGB_8888);
			Canvas canvas = new Canvas(tempBitmap);
			Paint paint = new Paint();
			canvas.drawBitmap(bitmap, 0, 0, paint);
			bitmap.recycle();
			bitmap = tempBitmap;
		}
		width = bitmap.getWidth();
		height = bitmap.getHeight();
        init(bitmap, contentSize);
    }
    
    /**
     * With keepBitmap true, the bitmap is kept so that releaseTexture followed by loadTexture can
     * upload it again.
     */
    public Texture2D(GL10 gl, Bitmap bitmap, boolean keepBitmap) {
	
		contentSize = CCSize.make(bitmap.getWidth(), bitmap.getHeight());
	
		width = (int)contentSize.width;
	
		// Round up to the next power of two
		if ((width != 1) && (0 != (width & (width - 1))))
		{
			int i = 1;
			// Doubles i until it reaches the side length, giving the next power of two. For
			// example, 300 becomes 512. The ternary always takes the shift.
			do {i = (0 != 0 ? i * 2 : i << 1 );} while (i < width);
			width = i;
		}
		height = (int)contentSize.height;
	
		if ((height != 1) && (0 != (height & (height - 1))))
		{
			int i = 1;
			do {i = (0 != 0 ? i * 2 : i << 1);} while (i < height);
			height = i;
		}
		
		// Halves both texture sides and the content size together, so the aspect ratio is kept and
		// the content still fits. For example, 1500x600 rounds up to 2048x1024, then becomes
		// 1024x512 with content 750x300.
		while (width > kMaxTextureSize || height > kMaxTextureSize) {
			width /= 2;
			height /= 2;
			contentSize.width *= 0.5f;
			contentSize.height *= 0.5f;		
		}
	
		if (bitmap.getWidth() != width || bitmap.getHeight() != height) {
			// The padded copy keeps an alpha channel only if the source had one.
			Bitmap tempBitmap = Bitmap.createBitmap(width, height, bitmap.hasAlpha() ? Bitmap.Config.ARGB_8888 : Bitmap.Config.RGB_565);
			Canvas canvas = new Canvas(tempBitmap);
			Paint paint = new Paint();
			paint.setStyle(Paint.Style.FILL);
			paint.setARGB(256, 255, 255, 255);
			canvas.drawRect(0,  0, tempBitmap.getWidth(), tempBitmap.getHeight(), paint);
			// The image is drawn scaled to the content size at the top-left corner. The rest of
			// the padded texture keeps the fill colour.
			canvas.drawBitmap(Bitmap.createScaledBitmap(bitmap, (int) contentSize.width, (int) contentSize.height, true), 0, 0, null);
			// The caller's bitmap is recycled here and must not be used after this constructor
			// returns.
			bitmap.recycle();
			bitmap = tempBitmap;
		}

		init(bitmap, contentSize);
	
		loadTexture(gl, keepBitmap);
	
	
    }
    
    public Texture2D(GL10 gl, Bitmap bitmap) {

		contentSize = CCSize.make(bitmap.getWidth(), bitmap.getHeight());

		width = (int)contentSize.width;

		// Round up to the next power of two
		if ((width != 1) && (0 != (width & (width - 1))))
		{
			int i = 1;
			do {i = (0 != 0 ? i * 2 : i << 1 );} while (i < width);
			width = i;
		}
		height = (int)contentSize.height;

		if ((height != 1) && (0 != (height & (height - 1))))
		{
			int i = 1;
			do {i = (0 != 0 ? i * 2 : i << 1);} while (i < height);
			height = i;
		}
		
		while (width > kMaxTextureSize || height > kMaxTextureSize) {
			width /= 2;
			height /= 2;
			contentSize.width *= 0.5f;
			contentSize.height *= 0.5f;		
		}

		if (bitmap.getWidth() != width || bitmap.getHeight() != height) {
			Bitmap tempBitmap = Bitmap.createBitmap(width, height, bitmap.hasAlpha() ? Bitmap.Config.ARGB_8888 : Bitmap.Config.RGB_565);
			Canvas canvas = new Canvas(tempBitmap);
			Paint paint = new Paint();
			paint.setStyle(Paint.Style.FILL);
			paint.setARGB(256, 255, 255, 255);
			canvas.drawRect(0,  0, tempBitmap.getWidth(), tempBitmap.getHeight(), paint);
			canvas.drawBitmap(Bitmap.createScaledBitmap(bitmap, (int) contentSize.width, (int) contentSize.height, true), 0, 0, null);
			bitmap.recycle();
			bitmap = tempBitmap;
		}

		init(bitmap, contentSize);

		loadTexture(gl, false);


    }
    
    public void applyTexParameters(GL10 gl) {
		gl.glTexParameterx(GL10.GL_TEXTURE_2D, GL10.GL_TEXTURE_MIN_FILTER,_texParams.minFilter);
	  	gl.glTexParameterx(GL10.GL_TEXTURE_2D, GL10.GL_TEXTURE_MAG_FILTER,_texParams.magFilter);
		gl.glTexParameterx(GL10.GL_TEXTURE_2D, GL10.GL_TEXTURE_WRAP_S,_texParams.wrapS);
	    gl.glTexParameterx(GL10.GL_TEXTURE_2D, GL10.GL_TEXTURE_WRAP_T,_texParams.wrapT);
    }
    
    private void init(Bitmap bitmap, CCSize contentsize) {
		mBitmap = bitmap;
		mWidth = bitmap.getWidth();
		mHeight = bitmap.getHeight();
		mSize = contentsize;

		_format = bitmap.getConfig();

		imageSize.width = contentsize.width;
		imageSize.height = contentsize.height;

		textureSize.width = width;
		textureSize.height = height;

		// This is the fraction of the texture the image covers. For example, 300 / 512 gives about
		// 0.586.
		_maxS = contentsize.width / textureSize.width;
		_maxT = contentsize.height / textureSize.height;

		// This stores the shared static object, not a copy. setAntiAliasTexParameters and
		// setAliasTexParameters change it in place for every texture holding it, once
		// applyTexParameters runs again.
		_texParams = _gTexParams;    	
		
		// Initialise the vertex buffer.
		ByteBuffer byteBuffer = ByteBuffer.allocateDirect(3 * 4 * 4);
		byteBuffer.order(ByteOrder.nativeOrder()); // Native byte order is best and fastest.
		mVertices = byteBuffer.asFloatBuffer();
	
		// Initialise the texture coordinates buffer.
		ByteBuffer byteBuffer2 = ByteBuffer.allocateDirect(4 * 4 * 2);
		byteBuffer2.order(ByteOrder.nativeOrder());
		mCoordinates = byteBuffer2.asFloatBuffer();

		texWidthRatio = 1.0f / this.textureSize.width;
		texHeightRatio = 1.0f / this.textureSize.height;

	
		// Colour our piece white
	
		colourFilter[0] = 1.0f;
		colourFilter[1] = 1.0f;
		colourFilter[2] = 1.0f;
		colourFilter[3] = 1.0f;

		bDodge = false;
	
		rotation = 0.0f;
		scale = 1;
	
	
		int j = 0;
	
		// Put the index data into the index array
		while(j < 1) {		
			// Builds a single quad (j < 1) as triangles 0,1,2 and 3,2,1.
			indices[(j * 6) + 0] = (short) ((j * 4) + 0);
			indices[(j * 6) + 1] = (short) ((j * 4) + 1);
			indices[(j * 6) + 2] = (short) ((j * 4) + 2);
		
			indices[(j * 6) + 5] = (short) ((j * 4) + 1);
			indices[(j * 6) + 4] = (short) ((j * 4) + 2);
			indices[(j * 6) + 3] = (short) ((j * 4) + 3);
			
			j++;
		}
	
		// Calculate the initial half width/height around the centre point
		nCenterX = nCenterW = contentsize.width / 2;
		nCenterY = nCenterH = contentsize.height / 2;
		
		// Calculate texture coords
		texWidth = mSize.width * texWidthRatio;
		texHeight = mSize.height * texHeightRatio;	   	
    }
    
    /**
     * Corners follow triangle-strip order: 0 bottom-left, 1 bottom-right, 2 top-left, 3 top-right.
     * All corners are multiplied by scale.
     */
    public void calculateVerticesAtPoint() {
		// The quad is built around the centre point, therefore
		// the negative values extend to the left and bottom.
		vertices[6] = nCenterW * scale;	
		vertices[7] = nCenterH * scale;
		vertices[2] = nCenterW * scale;
		vertices[3] = -nCenterY * scale;
		vertices[4] = -nCenterX * scale;	
		vertices[5] = nCenterH * scale;		
		vertices[0] = -nCenterX * scale;	
		vertices[1] = -nCenterY * scale;


		// Copy the vertices into the buffer
		mVertices.put(vertices);		
		((Buffer) mVertices).position(0);
    }
    
    public void calculateTexCoordsAtOffset() {
    	if (!flipHorizontally && !flipVertically) {
    		// Bitmap rows run top-down, so t = 0 is the top row. For that reason the top corners
    		// get t = 0 and the bottom corners get texHeight.
    		texCoords[6] = texWidth;
    		texCoords[7] = 0;
    		texCoords[2] = texWidth; 
    		texCoords[3] = texHeight;
    		texCoords[4] = 0; 
    		texCoords[5] = 0;
    		texCoords[0] = 0;
    		texCoords[1] = texHeight;
    		// Copy the texture coordinates into the buffer
    		mCoordinates.put(texCoords);			
    		((Buffer) mCoordinates).position(0);    			
    	} else 	if (flipVertically && flipHorizontally) {
    		texCoords[0] = texWidth;
    		texCoords[1] = 0;
    		texCoords[4] = texWidth; 
    		texCoords[5] = texHeight;
    		texCoords[2] = 0; 
    		texCoords[3] = 0;
    		texCoords[6] = 0;
    		texCoords[7] = texHeight;
    		// Copy the texture coordinates into the buffer
    		mCoordinates.put(texCoords);			
    		((Buffer) mCoordinates).position(0);
    	} else 	if (flipHorizontally) {
    		texCoords[4] = texWidth;
    		texCoords[5] = 0;
    		texCoords[0] = texWidth; 
    		texCoords[1] = texHeight;
    		texCoords[6] = 0; 
    		texCoords[7] = 0;
    		texCoords[2] = 0;
    		texCoords[3] = texHeight;
    		// Copy the texture coordinates into the buffer
    		mCoordinates.put(texCoords);			
    		((Buffer) mCoordinates).position(0);
    	} else 	if (flipVertically) {
    		texCoords[2] = texWidth;
    		texCoords[3] = 0;
    		texCoords[6] = texWidth; 
    		texCoords[7] = texHeight;
    		texCoords[0] = 0; 
    		texCoords[1] = 0;
    		texCoords[4] = 0;
    		texCoords[5] = texHeight;
    		// Copy the texture coordinates into the buffer
    		mCoordinates.put(texCoords);			
    		((Buffer) mCoordinates).position(0);    			
    	} else 	if (flipVertically && flipHorizontally) {
    		texCoords[0] = texWidth;
    		texCoords[1] = 0;
    		texCoords[4] = texWidth; 
    		texCoords[5] = texHeight;
    		texCoords[2] = 0; 
    		texCoords[3] = 0;
    		texCoords[6] = 0;
    		texCoords[7] = texHeight;
    		// Copy the texture coordinates into the buffer
    		mCoordinates.put(texCoords);			
    		((Buffer) mCoordinates).position(0);
    	}
    }
    
	public void drawAtPoint(GL10 gl, float x, float y) {
		gl.glPushMatrix();
		gl.glTranslatef(x, y, 0f);
	
		// Rotate around the center of the sprite.
		gl.glRotatef(-rotation, 0, 0, 1);
	
		// Tell OpenGL what colour to draw the vertices in
		gl.glColor4f(colourFilter[0],colourFilter[1],colourFilter[2],colourFilter[3]);
		
		// Set the current texture and enable the and texture coordinates pointers		
		gl.glEnable(GL10.GL_TEXTURE_2D);

		calculateVerticesAtPoint();
		calculateTexCoordsAtOffset();
		
		
		gl.glEnableClientState(GL10.GL_VERTEX_ARRAY);
		gl.glEnableClientState(GL10.GL_TEXTURE_COORD_ARRAY);

		gl.glBindTexture(GL10.GL_TEXTURE_2D, _name);

		// Wrap is forced to clamp on every draw, whatever wrap the texture parameters set.
		gl.glTexParameterx(GL10.GL_TEXTURE_2D, GL10.GL_TEXTURE_WRAP_S, GL10.GL_CLAMP_TO_EDGE);
		gl.glTexParameterx(GL10.GL_TEXTURE_2D, GL10.GL_TEXTURE_WRAP_T, GL10.GL_CLAMP_TO_EDGE);
		
		// Point to our buffers
		gl.glVertexPointer(2, GL10.GL_FLOAT, 0, mVertices);
		gl.glTexCoordPointer(2, GL10.GL_FLOAT, 0, mCoordinates);
		
		gl.glEnable(GL10.GL_BLEND);
		gl.glBlendFunc(GL10.GL_SRC_ALPHA, GL10.GL_ONE_MINUS_SRC_ALPHA);
		// Dodge mode switches to additive blending.
		if (bDodge)
			gl.glBlendFunc(GL10.GL_SRC_ALPHA, GL10.GL_ONE);

		// Draw the vertices as triangle strip
		gl.glDrawArrays(GL10.GL_TRIANGLE_STRIP, 0, 4);
		
		//Disable the client state before leaving
		gl.glDisableClientState(GL10.GL_VERTEX_ARRAY);
		// Blending and GL_TEXTURE_2D stay enabled after the call.
		gl.glDisableClientState(GL10.GL_TEXTURE_COORD_ARRAY);
	
		gl.glPopMatrix();

		// Restore the default colour
		colourFilter[3] = 1.0f;
	}    
	
	public void drawAtPoint(GL10 gl, LibGraphics.Vector2f atPoint) {
		gl.glPushMatrix();
		gl.glTranslatef(atPoint.x, atPoint.y, 0f);
	
		// Rotate around the center of the sprite.
		gl.glRotatef(-rotation, 0, 0, 1);
		
		// Tell OpenGL what colour to draw the vertices in
		gl.glColor4f(colourFilter[0],colourFilter[1],colourFilter[2],colourFilter[3]);
			
		// Set the current texture and enable the and texture coordinates pointers		
		gl.glEnable(GL10.GL_TEXTURE_2D);

		calculateVerticesAtPoint();
		calculateTexCoordsAtOffset();
		
		gl.glEnableClientState(GL10.GL_VERTEX_ARRAY);
		gl.glEnableClientState(GL10.GL_TEXTURE_COORD_ARRAY);

		gl.glBindTexture(GL10.GL_TEXTURE_2D, _name);

		gl.glTexParameterx(GL10.GL_TEXTURE_2D, GL10.GL_TEXTURE_WRAP_S, GL10.GL_CLAMP_TO_EDGE);
		gl.glTexParameterx(GL10.GL_TEXTURE_2D, GL10.GL_TEXTURE_WRAP_T, GL10.GL_CLAMP_TO_EDGE);
		
		// Point to our buffers
		gl.glVertexPointer(2, GL10.GL_FLOAT, 0, mVertices);
		gl.glTexCoordPointer(2, GL10.GL_FLOAT, 0, mCoordinates);

		gl.glEnable(GL10.GL_BLEND);
		gl.glBlendFunc(GL10.GL_SRC_ALPHA, GL10.GL_ONE_MINUS_SRC_ALPHA);
		if (bDodge)
			gl.glBlendFunc(GL10.GL_SRC_ALPHA, GL10.GL_ONE);

		// Draw the vertices as triangle strip
		gl.glDrawArrays(GL10.GL_TRIANGLE_STRIP, 0, 4);
		
		//Disable the client state before leaving
		gl.glDisableClientState(GL10.GL_VERTEX_ARRAY);
		gl.glDisableClientState(GL10.GL_TEXTURE_COORD_ARRAY);
	
		gl.glPopMatrix();

		// Restore the default colour
		colourFilter[3] = 1.0f;
	}    

	public void drawAtPoint(GL10 gl, CCPoint point) {
		gl.glPushMatrix();
		gl.glTranslatef(point.x, point.y, 0f);
	
		// Rotate around the center of the sprite.
		gl.glRotatef(-rotation, 0, 0, 1);
		
		// Tell OpenGL what colour to draw the vertices in
		gl.glColor4f(colourFilter[0],colourFilter[1],colourFilter[2],colourFilter[3]);
			
		// Set the current texture and enable the and texture coordinates pointers		
		gl.glEnable(GL10.GL_TEXTURE_2D);

		calculateVerticesAtPoint();
		calculateTexCoordsAtOffset();
		
		gl.glEnableClientState(GL10.GL_VERTEX_ARRAY);
		gl.glEnableClientState(GL10.GL_TEXTURE_COORD_ARRAY);

		gl.glBindTexture(GL10.GL_TEXTURE_2D, _name);

		gl.glTexParameterx(GL10.GL_TEXTURE_2D, GL10.GL_TEXTURE_WRAP_S, GL10.GL_CLAMP_TO_EDGE);
		gl.glTexParameterx(GL10.GL_TEXTURE_2D, GL10.GL_TEXTURE_WRAP_T, GL10.GL_CLAMP_TO_EDGE);
		
		// Point to our buffers
		gl.glVertexPointer(2, GL10.GL_FLOAT, 0, mVertices);
		gl.glTexCoordPointer(2, GL10.GL_FLOAT, 0, mCoordinates);
		
		gl.glEnable(GL10.GL_BLEND);
		gl.glBlendFunc(GL10.GL_SRC_ALPHA, GL10.GL_ONE_MINUS_SRC_ALPHA);
		if (bDodge)
			gl.glBlendFunc(GL10.GL_SRC_ALPHA, GL10.GL_ONE);

		// Draw the vertices as triangle strip
		gl.glDrawArrays(GL10.GL_TRIANGLE_STRIP, 0, 4);
		
		//Disable the client state before leaving
		gl.glDisableClientState(GL10.GL_VERTEX_ARRAY);
		gl.glDisableClientState(GL10.GL_TEXTURE_COORD_ARRAY);
	
		gl.glPopMatrix();

		// Restore the default colour
		colourFilter[3] = 1.0f;
	}      
    
    public float getHeight() {
    	// Returns the content size, which may have been halved. It is not the power-of-two texture
    	// size.
    	return mSize.height;
    }
    
    public float getWidth() {
    	return mSize.width;
    }
    
    public boolean hasPremultipliedAlpha() {
    	return false;
    }

    public void loadTexture(GL10 gl, boolean keepBitmap) {
		// Does nothing if a texture already exists or the bitmap is recycled. With keepBitmap
		// false, releaseTexture followed by loadTexture will not upload again, because the bitmap
		// is gone.
		if (_name != 0 || mBitmap.isRecycled()) return;
		int[] name = new int[1];
		gl.glGenTextures(1, name, 0);
		_name = name[0];
		gl.glBindTexture(GL10.GL_TEXTURE_2D, _name);
		applyTexParameters(gl);
		
		// This needs the GL context current on the calling thread, with _name bound.
		GLUtils.texImage2D(GL10.GL_TEXTURE_2D, 0, mBitmap, 0);
		
		if (!keepBitmap)
			mBitmap.recycle();
    }
    
    public float maxS()	{ return _maxS; }
    public float maxT()	{ return _maxT; }
    public int name()		{ return _name; }
    /**
     * This is the uploaded bitmap's size. In the GL constructors it equals the texture size.
     */
    public int pixelsHigh()	{ return mHeight; }
    public int pixelsWide()	{ return mWidth; }
    
	public void releaseTexture(GL10 gl)
	{
        if (_name != 0)
        {
        	int[] textures = {_name};
            gl.glDeleteTextures(1, textures, 0);
            // Resetting to 0 makes a second release a no-op and lets loadTexture run again.
            _name = 0;
        };
	}


}
