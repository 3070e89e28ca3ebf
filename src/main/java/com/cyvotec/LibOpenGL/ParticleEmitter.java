/*
 * Simulates and draws a pool of 2D sprite particles with OpenGL ES 1.1 client-side arrays.
 * setupArrays must run first: it sizes the Particle pool, the per-particle vertex,
 * texture-coordinate and color arrays and the index list, and clears the live count. Each update
 * call emits new particles through addParticle and initParticle, then advances every live particle
 * in radial or gravity mode. It removes dead particles by moving the last live one into their slot
 * and writes each survivor's quad through setVertices. renderParticles then copies those arrays
 * into direct buffers and draws particleIndex quads, so it shows the state left by the most recent
 * update.
 */
package com.cyvotec.LibOpenGL;

import android.opengl.GLES11;
import android.util.Log;

import com.cyvotec.LibOpenGL.LibGraphics.Color4f;
import com.cyvotec.LibOpenGL.LibGraphics.Vector2f;
import com.cyvotec.OpenGLSupport.Texture2D;

import java.nio.ByteBuffer;
import java.nio.ByteOrder;
import java.nio.FloatBuffer;
import java.nio.ShortBuffer;

import javax.microedition.khronos.opengles.GL10;
import javax.microedition.khronos.opengles.GL11;



public class ParticleEmitter
{
	/**
	 * Direct native-order copy of indices, built once in setupArrays and passed straight to
	 * glDrawElements.
	 */
	private ShortBuffer indexBuffer;
	public static final byte kParticleTypeGravity = 0;
	/**
	 * Only this value is tested; any other emitterType, kParticleTypeGravity included, takes the
	 * gravity-and-acceleration path in update.
	 */
	public static final byte kParticleTypeRadial = 1;
	/**
	 * Left equal to particleCount when the update loop ends, so renderParticles draws exactly the
	 * particles alive after the last update; it is 0 before any update.
	 */
	public int particleIndex;
	public boolean active;
	public int particleCount;
	/**
	 * A value of -1 lets emission run indefinitely; otherwise update stops emission once
	 * elapsedTime exceeds it.
	 */
	public float duration;
	public Vector2f sourcePosition;
	
	public Vector2f tempSourcePosition;
	/**
	 * Four x,y corners per particle, 8 floats each, in the corner order written by setVertices.
	 */
	public float[] vertices;
	/**
	 * One RGBA value per corner, 16 floats per particle.
	 */
	public float[] colors;
	/**
	 * One u,v pair per corner, 8 floats per particle.
	 */
	public float[] texCoords;
	
	public Vector2f sourcePositionVariance;
	public float angle;
	public float angleVariance;
	public float speed;
	public float speedVariance;
	public float  particleLifespan;
	public float particleLifespanVariance;
	/**
	 * Particles per second; update uses 1 / emissionRate as the number of seconds between
	 * emissions.
	 */
	public float emissionRate;
	public float maxRadius;
	public float maxRadiusVariance;
	public float finishParticleSize;
	public float finishParticleSizeVariance;
	public float nTic = 0;

	public float elapsedTime;
	Color4f startColor;
	Color4f	startColorVariance;
	Color4f	finishColor;
	Color4f	finishColorVariance;
	
	/**
	 * Selects GL_ONE instead of GL_ONE_MINUS_SRC_ALPHA as the destination blend factor in
	 * renderParticles.
	 */
	public boolean blendAdditive;
	public int blendFuncSource, blendFuncDestination;
	
	public  Texture2D		texture;
	
	/**
	 * Refilled from vertices, texCoords and colors at the start of every renderParticles call; GL
	 * reads them during glDrawElements.
	 */
	private FloatBuffer  mVertices;
	private FloatBuffer  mCoordinates;
	private FloatBuffer	mColors;
	private FloatBuffer mParticles;
	
	public int vertexObjectID;
	public int vertexIndex;

	public int verticesID;
	public int coordinatesID;
	public int colorsID;

	public int emitterType;
	public int maxParticles;
	public boolean bWork = false;
	/**
	 * Emission in update runs only while this is true. It starts false, so nothing is emitted
	 * until it is set from outside or initParticle runs; initParticle sets it again on every
	 * particle.
	 */
	public boolean bAdd = false;
	/**
	 * When true, each emission in update is a burst that fills the pool instead of a steady
	 * stream.
	 */
	public boolean bOneShot = false;
	public boolean useTexture;

	public float startParticleSize;
	public float startParticleSizeVariance;
	
	public float rotationStart;
	public float rotationStartVariance;
	public float rotationEnd;
	public float rotationEndVariance;
	
	Vector2f gravity;
	public float radialAcceleration;
	public float radialAccelVariance;
	public float tangentialAcceleration;
	public float tangentialAccelVariance;
	
	public float minRadius;
	public float radiusSpeed;
	public float rotatePerSecond;
	public float rotatePerSecondVariance;
	
	/**
	 * Seconds of emission time not yet spent on particles; each emitted particle subtracts one
	 * interval and the remainder carries into the next update.
	 */
	public float emitCounter;
	/**
	 * Pool of reusable Particle objects; slots below particleCount are live, the rest are free
	 * slots that addParticle reinitialises.
	 */
	Particle[] particles;
	
	float[] quads;
		
	private  FloatBuffer mQuads;
	
	float ax;
	float ay;
	float bx;
	float by;
	float cx;
	float cy;
	float dx;
	float dy;
	
	/**
	 * Only records the capacity; particles and all arrays stay null until setupArrays. Object
	 * settings such as sourcePosition, sourcePositionVariance, gravity, the four colors and
	 * texture are not created here and must be assigned before particles are emitted or drawn.
	 */
	public ParticleEmitter(int nMaxParticles)
	{
		particles = null;
		maxParticles = nMaxParticles;
	}
	
	/**
	 * Initialises the first free slot and makes it live; returns false without changes when the
	 * pool is full.
	 */
	public boolean addParticle()
	{		
		if(particleCount == maxParticles)
		{
			return false;
		}			
		initParticle(particleCount);
		
		++particleCount;

		return true;
	}
	
	
	public static class TexturedColoredVertex{
		Vector2f	vertex = new Vector2f();
	    Vector2f	texture = new Vector2f();		
	}
	
	
	
	public static class ParticleQuad
	{
		TexturedColoredVertex br;
		TexturedColoredVertex bl;
		TexturedColoredVertex tr;
	
		TexturedColoredVertex tl;
	}
	
	/**
	 * Randomises slot i from the emitter settings, each value being base plus variance times a
	 * number in [-1, 1]. Size and color deltas are per-update steps: the change divided by
	 * timeToLive times 0.1 spreads it over about timeToLive*10 calls, e.g. alpha 1 to 0 with
	 * timeToLive 2 gives -0.05 per update and reaches 0 after 20 updates.
	 */
	public void initParticle(int i)
	{		
		
		particles[i].position.x  =  sourcePosition.x + sourcePositionVariance.x * LibMath.RANDOM_MINUS_1_TO_1();
		particles[i].position.y  =  sourcePosition.y + sourcePositionVariance.y * LibMath.RANDOM_MINUS_1_TO_1();
		// Gravity mode measures radial and tangential acceleration from this spawn point, not from
		// the source's later position.
		particles[i].startPos.x  =  sourcePosition.x;
		particles[i].startPos.y  =  sourcePosition.y;
		
		float a = (float) Math.toRadians(this.angle + this.angleVariance * LibMath.RANDOM_MINUS_1_TO_1());
		// Unit vector at angle a scaled by speed; e.g. angle 90 and speed 50 gives about (0, 50)
		// units per second, which update adds times deltaTime to position.
		Vector2f v = LibMath.Vector2fMake( (float) Math.cos(a), (float) Math.sin(a));
		float s = this.speed + this.speedVariance * LibMath.RANDOM_MINUS_1_TO_1();
		Vector2f dir = LibMath.Vector2fMultiply(v,  s);
		particles[i].direction = dir;
		particles[i].radius = maxRadius + maxRadiusVariance * LibMath.RANDOM_MINUS_1_TO_1();
		// Subtracted from radius on every radial update regardless of deltaTime, and derived from
		// the mean lifespan and maxRadius rather than this particle's randomised values.
		particles[i].radiusDelta = (float)((maxRadius / particleLifespan)*0.1);
		
		// Stored in radians, as is degreesPerSecond below; radial mode adds degreesPerSecond *
		// deltaTime to it on each update.
		particles[i].angle = (float)Math.toRadians(angle + angleVariance * LibMath.RANDOM_MINUS_1_TO_1());
		
		particles[i].degreesPerSecond = (float) Math.toRadians(rotatePerSecond + rotatePerSecondVariance * LibMath.RANDOM_MINUS_1_TO_1());
		
		particles[i].radialAcceleration = radialAcceleration;
		particles[i].tangentialAcceleration = tangentialAcceleration;
		// Clamped at 0; a particle whose lifespan comes out 0 or less is removed on its first
		// update, before the deltas below are ever applied.
		particles[i].timeToLive = Math.max(0, particleLifespan + particleLifespanVariance * LibMath.RANDOM_MINUS_1_TO_1());
		
		float particleStartSize = startParticleSize + startParticleSizeVariance * LibMath.RANDOM_MINUS_1_TO_1();
		float particleFinishSize = finishParticleSize + finishParticleSizeVariance *LibMath.RANDOM_MINUS_1_TO_1();
		particles[i].particleSizeDelta = (float)(((particleFinishSize - particleStartSize) / particles[i].timeToLive)*0.1);
		
		// Only the starting size is clamped here; update clamps it again after each step.
		particles[i].particleSize = Math.max(0, particleStartSize);
		
		Color4f start = LibMath.Color4fMake(0, 0, 0, 0);
		start.red = startColor.red  + startColorVariance.red * LibMath.RANDOM_MINUS_1_TO_1();
		start.green = startColor.green + startColorVariance.green * LibMath.RANDOM_MINUS_1_TO_1();
		start.blue = startColor.blue + startColorVariance.blue * LibMath.RANDOM_MINUS_1_TO_1();
		start.alpha = startColor.alpha + startColorVariance.alpha * LibMath.RANDOM_MINUS_1_TO_1();
		
		Color4f end = LibMath.Color4fMake(0, 0, 0, 0);
		end.red = finishColor.red  + finishColorVariance.red * LibMath.RANDOM_MINUS_1_TO_1();
		end.green = finishColor.green + finishColorVariance.green * LibMath.RANDOM_MINUS_1_TO_1();
		end.blue = finishColor.blue + finishColorVariance.blue * LibMath.RANDOM_MINUS_1_TO_1();
		end.alpha = finishColor.alpha + finishColorVariance.alpha * LibMath.RANDOM_MINUS_1_TO_1();
		
		
		// The particle keeps this fresh Color4f as its current color, while its existing
		// deltaColor object has its components overwritten.
		particles[i].color = start;
		particles[i].deltaColor.red = (float)(((end.red - start.red)/particles[i].timeToLive) * 0.1);
		particles[i].deltaColor.green = (float)(((end.green - start.green)/particles[i].timeToLive)  * 0.1);
		particles[i].deltaColor.blue = (float)(((end.blue - start.blue)/particles[i].timeToLive)  * 0.1);
		particles[i].deltaColor.alpha = (float)(((end.alpha - start.alpha)/particles[i].timeToLive)  * 0.1);
		
		float startA = rotationStart  + rotationStartVariance * LibMath.RANDOM_MINUS_1_TO_1();
		float endA  = rotationEnd  + rotationEndVariance * LibMath.RANDOM_MINUS_1_TO_1();
		particles[i].rotation = startA;
		// A per-second rate that update multiplies by deltaTime, scaled by 25, so over a full
		// lifetime rotation changes by 25 times (endA - startA): e.g. 0 to 10 degrees over 2
		// seconds gives 125 degrees per second and 250 degrees in total.
		particles[i].rotationDelta = ((endA  - startA)/ particles[i].timeToLive ) * 25.0f;
		
		
		bAdd = true;
		
	}
	
	public void release()
	{	
	}
	
	
	
	/**
	 * Draws the quads prepared by the last update with vertex, texture-coordinate and color client
	 * arrays and the shared index buffer. Each put writes from position 0 because the previous
	 * call reset it, and the reset afterwards lets GL read from the start; particleIndex*6 indices
	 * are drawn, two triangles per particle.
	 */
	public void renderParticles(GL10 gl, int bg)  
    {
		mVertices.put(vertices);
		mVertices.position(0);
		
		mCoordinates.put(texCoords);
		mCoordinates.position(0);
		
		mColors.put(colors);
		mColors.position(0);
		
		
		GL11 gl11 = (GL11)gl; 	       		
		                                
		gl11.glPushMatrix();
		gl11.glEnable(gl11.GL_BLEND); 		
		gl11.glEnable(gl11.GL_TEXTURE_2D);
   		gl11.glEnableClientState(gl11.GL_VERTEX_ARRAY);    		
   		gl11.glEnableClientState(gl11.GL_TEXTURE_COORD_ARRAY);
   		gl11.glEnableClientState(gl11.GL_COLOR_ARRAY);
   		// texture must be assigned before the first render; its _name is bound as the sprite for
   		// every particle.
   		gl11.glBindTexture(gl11.GL_TEXTURE_2D, texture._name);
   		gl11.glVertexPointer(2, gl11.GL_FLOAT, 0,mVertices);
   		gl11.glTexCoordPointer(2, gl11.GL_FLOAT, 0, mCoordinates);
   		gl11.glColorPointer(4, gl11.GL_FLOAT, 0,mColors);
		// Additive blending brightens where particles overlap; the other branch is ordinary alpha
		// blending.
		if(blendAdditive == true)
			gl11.glBlendFunc(gl11.GL_SRC_ALPHA, gl11.GL_ONE);
		else
			gl11.glBlendFunc(gl11.GL_SRC_ALPHA, gl11.GL_ONE_MINUS_SRC_ALPHA);
   		
   		gl11.glDrawElements(gl11.GL_TRIANGLES,particleIndex*6,gl11.GL_UNSIGNED_SHORT, indexBuffer);
   		
   		gl11.glBindBuffer(gl11.GL_ARRAY_BUFFER, 0 );
   		
   		gl11.glDisable(gl11.GL_TEXTURE_2D);
   		
   		gl11.glDisableClientState(gl11.GL_VERTEX_ARRAY); 		
   		gl11.glDisableClientState(gl11.GL_TEXTURE_COORD_ARRAY);
   		gl11.glDisableClientState(gl11.GL_COLOR_ARRAY);
   		
   		gl11.glPopMatrix();
    }
	
	
	
 	/**
 	 * Writes quad i into vertices, texCoords and colors around pos. The quad extends nCenterX*size
 	 * left, nCenterW*size right, nCenterY*size down and nCenterH*size up from pos. Corners are
 	 * stored bottom-left (floats 0-1), bottom-right (2-3), top-left (4-5), top-right (6-7),
 	 * matching the two triangles built in setupArrays.
 	 */
 	public void setVertices( int i, Vector2f pos )
	{
		// Rotation is in degrees about pos; the unrotated branch writes the same corners without
		// trigonometry.
		if( particles[i].rotation != 0)
		{
			x1 =  -(texture.nCenterX)*particles[i].particleSize;
			y1 = texture.nCenterH*particles[i].particleSize;
			x2 = texture.nCenterW*particles[i].particleSize;
			y2 = -(texture.nCenterY)*particles[i].particleSize;
			
			x = pos.x;
			y = pos.y;
			
			r = (float)Math.toRadians(particles[i].rotation);
			cr = (float)Math.cos(r);
			sr = (float)Math.sin(r);
			
			
			// Each corner (px, py) is turned counter-clockwise to (px*cr - py*sr, px*sr + py*cr)
			// and then offset by pos; e.g. at 90 degrees the corner (-1, 1) becomes (-1, -1).
			vertices[i*8+4] = x1*cr - y1*sr + x;
		 	vertices[i*8+5] = x1*sr + y1*cr + y;
		 	vertices[i*8+6] = x2*cr - y1*sr + x;
		 	vertices[i*8+7] = x2*sr + y1*cr + y;
		 	vertices[i*8+2] = x2*cr - y2*sr + x;
		 	vertices[i*8+3] = x2*sr + y2*cr + y;
		 	vertices[i*8+0] = x1*cr - y2*sr + x;
		 	vertices[i*8+1] = x1*sr + y2*cr + y;	
			
		}
		else
		{
			
			vertices[i*8+6] = pos.x + texture.nCenterW * particles[i].particleSize;
			vertices[i*8+7] = pos.y + texture.nCenterH * particles[i].particleSize;
			vertices[i*8+2] = pos.x + texture.nCenterW * particles[i].particleSize;
			vertices[i*8+3] = pos.y - texture.nCenterY * particles[i].particleSize;
			vertices[i*8+4] = pos.x  - texture.nCenterX * particles[i].particleSize;
			vertices[i*8+5] = pos.y  + texture.nCenterH * particles[i].particleSize;
			vertices[i*8+0] = pos.x  - texture.nCenterX * particles[i].particleSize;
			vertices[i*8+1] = pos.y  - texture.nCenterY * particles[i].particleSize;	
		}
		
		// Top corners take v = 0 and bottom corners v = texHeight; left corners take u = 0 and
		// right corners u = texWidth, so the same texWidth by texHeight region maps onto every
		// quad whatever its rotation.
		texCoords[i*8+6] = texture.texWidth;
		texCoords[i*8+7] = 0;
		texCoords[i*8+2] = texture.texWidth;
		texCoords[i*8+3] = texture.texHeight;
		texCoords[i*8+4] = 0;
		texCoords[i*8+5] = 0;
		texCoords[i*8+0] = 0;
		texCoords[i*8+1] = texture.texHeight;		
		
		// Same color on all four corners of the quad
		for( int j = 0; j < 4; j++)
		{
			colors[i*16+j*4+0]		= 	particles[i].color.red;
			colors[i*16+j*4+1]      = 	particles[i].color.green;
			colors[i*16+j*4+2]      = 	particles[i].color.blue;
			colors[i*16+j*4+3]      = 	particles[i].color.alpha;
		
		}
	}
 
 	
 	
	/**
	 * Must run before the emitter is used and again whenever maxParticles changes. The pool is
	 * rebuilt whenever maxParticles is at least its current length, so an equal size also gets
	 * fresh Particle objects, while a smaller maxParticles keeps the larger pool. Every call
	 * discards live particles by resetting particleCount.
	 */
	public void setupArrays()
	{
		if(particles == null || maxParticles >= particles.length)
		{				
			particles = new Particle[maxParticles];	
			for( int i = 0; i < maxParticles; i++ )
				particles[i] = new Particle();
		
		}
		
		ByteBuffer vbb = ByteBuffer.allocateDirect(maxParticles * 4 * 12 );
		vbb.order(ByteOrder.nativeOrder());
		mVertices = vbb.asFloatBuffer();		
		
		ByteBuffer cbb = ByteBuffer.allocateDirect(maxParticles * 4 * 8 );
		cbb.order(ByteOrder.nativeOrder());
		mCoordinates = cbb.asFloatBuffer();		
		
		ByteBuffer cobb = ByteBuffer.allocateDirect(maxParticles * 4 * 16);
		cobb.order(ByteOrder.nativeOrder());
		mColors = cobb.asFloatBuffer();	
		
		
		Log.d("TEST", " maxParticles ================ " + maxParticles);
		
		vertices = new float[maxParticles*4*2];
		
		texCoords = new float[maxParticles*4*2];
		colors = new float[maxParticles*4*4];
		
		// Each particle uses vertices 4i to 4i+3; triangles (4i, 4i+1, 4i+2) and (4i+1, 4i+2,
		// 4i+3) cover its corners. They are drawn as GL_UNSIGNED_SHORT, so the short casts keep
		// the right bit pattern while 4*maxParticles-1 stays at most 65535, that is up to 16384
		// particles.
		indices = new short[maxParticles*6];
		
		// Two triangles per particle quad
		for( int i = 0; i < maxParticles; i++ )
		{
		
			indices[i*6+0] = (short)(i*4+0);
			indices[i*6+1] = (short)(i*4+1);
			indices[i*6+2] = (short)(i*4+2);
			
		
			indices[i*6+5] = (short)(i*4+3);
			indices[i*6+4] = (short)(i*4+2);
			indices[i*6+3] = (short)(i*4+1);
		}
		
		indexBuffer = ByteBuffer.allocateDirect(indices.length * 2).order(ByteOrder.nativeOrder()).asShortBuffer();
		indexBuffer.put(indices);
		indexBuffer.position(0);
		
		 
		int temp[] = new int[1]; 
		
		// Needs a current GL ES context on the calling thread, since buffer names are generated
		// here.
		GLES11.glGenBuffers(1, temp, 0);
		verticesID = temp[0]; 
		
		GLES11.glGenBuffers(1, temp, 0);
		coordinatesID = temp[0];
		
		GLES11.glGenBuffers(1, temp, 0);
		vertexObjectID = temp[0];			
		
		GLES11.glGenBuffers(1, temp, 0);
		colorsID = temp[0]; 					 
		
		
		active = true;
		particleCount = 0;
		elapsedTime = 0;
	}
	
	/**
	 * Only stops new emission; particles already alive keep being updated and drawn until their
	 * timeToLive runs out.
	 */
	public void stopParticleEmitter()
	{
		active = false;
		elapsedTime = 0;
		emitCounter = 0;
	}
	
	/**
	 * Advances the emitter by deltaTime seconds: it emits new particles, then steps and compacts
	 * the live ones and rebuilds their quads. Emission needs active, a positive emissionRate and
	 * bAdd. The particle step runs even after the emitter stops, so existing particles finish
	 * their lives.
	 */
	public void update(float deltaTime)
	{
		if (active && emissionRate > 0) 
		{			
			// For example, emissionRate 50 gives 0.02; with emitCounter at 0.05, two particles are
			// added and 0.01 carries over.
			float rate = 1.0f / emissionRate;			
			
			
			emitCounter += deltaTime;
			// A one-shot burst fills every free slot in one call, because addParticle keeps bAdd
			// set. bAdd is then cleared, so the next burst waits until it is set again;
			// emitCounter may go negative here.
			if (bOneShot)
			{
				while (particleCount < maxParticles && bAdd ) 
				{
					addParticle();		
					emitCounter -= rate;
				}
				bAdd = false;
			}
			else
			{
				while (particleCount < maxParticles && emitCounter > rate && bAdd ) 
				{
					addParticle();
					emitCounter -= rate;
					}
				}
				elapsedTime += deltaTime;
				
				if (duration != -1 && duration < elapsedTime)
					stopParticleEmitter();			
			}   
				particleIndex = 0;
				
				while( particleIndex < particleCount )
				{					
					particles[particleIndex].timeToLive -= deltaTime;  
					
					if( particles[particleIndex].timeToLive > 0 )
					{ 
						if( this.emitterType ==  kParticleTypeRadial)
							
						{
							particles[particleIndex].angle += particles[particleIndex].degreesPerSecond * deltaTime;
							
							// The radius shrinks by a fixed step per call, and the particle is
							// placed on a circle of that radius around the current sourcePosition
							// at its angle.
							particles[particleIndex].radius -= particles[particleIndex].radiusDelta;
							
							
							Vector2f tmp = LibMath.Vector2fMake(0,0);
									tmp.x = (float)(sourcePosition.x - Math.cos(particles[particleIndex].angle) * particles[particleIndex].radius);
									tmp.y = (float)(sourcePosition.y - Math.sin(particles[particleIndex].angle) * particles[particleIndex].radius);					   
							
							particles[particleIndex].position.x = tmp.x;
							particles[particleIndex].position.y = tmp.y;
							
							
							// A particle that drops below minRadius is still drawn this frame;
							// setting timeToLive to 0 makes the next update remove it.
							if( particles[particleIndex].radius < minRadius )
								particles[particleIndex].timeToLive = 0;
							
							
							
							// The quad is written here and again after the color and size step
							// below, and the later write is what gets drawn.
							this.setVertices(particleIndex, particles[particleIndex].position);
							
							
						}					
						else
						{
							tmp.x = tmp.y = 0.0f;
							radial.x = radial.y = 0.0f;
							tangential.x = tangential.y = 0.0f;
							
							// Works relative to the spawn point startPos. The offset's unit vector
							// is the radial direction, and that vector turned 90 degrees
							// counter-clockwise, (-y, x), is the tangential one; e.g. offset (3,
							// 4) gives radial (0.6, 0.8) and tangential (-0.8, 0.6). At the spawn
							// point itself both stay zero, so no zero-length division occurs.
							diff.x = particles[particleIndex].startPos.x;
							diff.y = particles[particleIndex].startPos.y;
							particles[particleIndex].position.x = particles[particleIndex].position.x- diff.x;
							particles[particleIndex].position.y = particles[particleIndex].position.y - diff.y;
					
					
							if( particles[particleIndex].position.x != 0 || particles[particleIndex].position.y != 0)
							{
								
								float lengthSq = particles[particleIndex].position.x*particles[particleIndex].position.x + particles[particleIndex].position.y*particles[particleIndex].position.y;
								
								
								temp = 1.0f/(float)Math.sqrt(lengthSq);
								radial.x  = particles[particleIndex].position.x * temp;
								radial.y = particles[particleIndex].position.y * temp;
							}					
							tangential.x = radial.x;
							tangential.y = radial.y;
							
							radial.x*=particles[particleIndex].radialAcceleration;
							radial.y*=particles[particleIndex].radialAcceleration;					
							
							newy = tangential.x;
							tangential.x = -tangential.y;
							tangential.y = newy;
							
							
							tangential.x*=particles[particleIndex].tangentialAcceleration;
							tangential.y*=particles[particleIndex].tangentialAcceleration;
							
							
							// Radial, tangential and gravity accelerations are summed and added to
							// the velocity times deltaTime; the velocity times deltaTime then
							// moves the particle, and startPos is added back.
							tmp.x=radial.x+tangential.x+gravity.x;
							tmp.y=radial.y+tangential.y+gravity.y;
							
							tmp.x*=deltaTime;
							tmp.y*=deltaTime;
							
							
							
							particles[particleIndex].direction.x = particles[particleIndex].direction.x + tmp.x;
							particles[particleIndex].direction.y = particles[particleIndex].direction.y + tmp.y;
							
							
							
							tmp.x = particles[particleIndex].direction.x*deltaTime;
							tmp.y = particles[particleIndex].direction.y*deltaTime;								
							particles[particleIndex].position.x = particles[particleIndex].position.x + tmp.x + diff.x;
							particles[particleIndex].position.y = particles[particleIndex].position.y + tmp.y + diff.y;
						}
					
						// Color and size change by the fixed per-call steps set in initParticle,
						// while rotation below is scaled by deltaTime.
						particles[particleIndex].color.red += particles[particleIndex].deltaColor.red;
						particles[particleIndex].color.green += particles[particleIndex].deltaColor.green;
						particles[particleIndex].color.blue += particles[particleIndex].deltaColor.blue;
						particles[particleIndex].color.alpha += particles[particleIndex].deltaColor.alpha;
						particles[particleIndex].particleSize += particles[particleIndex].particleSizeDelta;
						
						if( particles[particleIndex].particleSize < 0 )					 
								particles[particleIndex].particleSize = 0;
					
						particles[particleIndex].rotation += particles[particleIndex].rotationDelta * deltaTime;	
						
						this.setVertices(particleIndex, particles[particleIndex].position);
						 particleIndex++;
					}
					else
					{
						// Overwrite the dead particle with the last live one
						if( particleIndex != particleCount-1)
						{
							particles[particleIndex].position.x = particles[particleCount - 1].position.x;
							particles[particleIndex].position.y = particles[particleCount - 1].position.y;

							particles[particleIndex].direction.x = particles[particleCount - 1].direction.x;
							particles[particleIndex].direction.y = particles[particleCount - 1].direction.y;

							particles[particleIndex].startPos.x = particles[particleCount - 1].startPos.x;
							particles[particleIndex].startPos.y = particles[particleCount - 1].startPos.y;
							particles[particleIndex].color.alpha = particles[particleCount - 1].color.alpha;
							particles[particleIndex].color.red = particles[particleCount - 1].color.red;
							particles[particleIndex].color.green = particles[particleCount - 1].color.green;
							particles[particleIndex].color.blue = particles[particleCount - 1].color.blue;
							
					
							particles[particleIndex].deltaColor.alpha = particles[particleCount - 1].deltaColor.alpha;
							particles[particleIndex].deltaColor.red = particles[particleCount - 1].deltaColor.red;
							particles[particleIndex].deltaColor.green = particles[particleCount - 1].deltaColor.green;
							particles[particleIndex].deltaColor.blue = particles[particleCount - 1].deltaColor.blue;
							particles[particleIndex].rotation = particles[particleCount - 1].rotation;
							particles[particleIndex].rotationDelta =  particles[particleCount - 1].rotationDelta;
							particles[particleIndex].radialAcceleration = particles[particleCount - 1].radialAcceleration;							
							
							particles[particleIndex].tangentialAcceleration = particles[particleCount - 1].tangentialAcceleration;
							particles[particleIndex].radius = particles[particleCount - 1].radius;
							particles[particleIndex].radiusDelta = particles[particleCount - 1].radiusDelta;

							
							particles[particleIndex].angle = particles[particleCount - 1].angle;							
							particles[particleIndex].degreesPerSecond = particles[particleCount - 1].degreesPerSecond;
							particles[particleIndex].particleSize = particles[particleCount - 1].particleSize;
							particles[particleIndex].particleSizeDelta = particles[particleCount - 1].particleSizeDelta;
							particles[particleIndex].timeToLive = particles[particleCount - 1].timeToLive;
						}
						particleCount--;
					}
				}
		}
		
	
	/**
	 * Same emission and stepping as update(float), with three differences. sourcePosition is first
	 * moved to (pointX, pointY), so new particles spawn there and radial particles orbit it.
	 * Emission needs emissionRate to be non-zero rather than positive. Quads are drawn at the
	 * particle position plus (scrollX, scrollY), while stored positions stay unshifted.
	 */
	public void update(float deltaTime, float pointX, float pointY, float scrollX, float scrollY)
	{	
		sourcePosition.x = pointX;
		sourcePosition.y = pointY;
			
		if (active && emissionRate != 0) 
		{
			float rate = 1.0f / emissionRate;			
			emitCounter += deltaTime;
			if (bOneShot)
			{
				while (particleCount < maxParticles && bAdd ) 
				{
					addParticle();		
					emitCounter -= rate;
				}
				bAdd = false;
			}
			else
			{
				while (particleCount < maxParticles && emitCounter > rate && bAdd ) 
				{
					addParticle();
					emitCounter -= rate;
				}
			}
				elapsedTime += deltaTime;
							 
				if (duration != -1 && duration < elapsedTime)
					stopParticleEmitter();			
		} 
				
				particleIndex = 0;				
				while( particleIndex < particleCount )
				{					
					particles[particleIndex].timeToLive -= deltaTime;  
					
					if( particles[particleIndex].timeToLive > 0 )
					{ 
								tmpPos.x = tmpPos.y = 0;
								
								if( this.emitterType ==  kParticleTypeRadial)
								{
									particles[particleIndex].angle += particles[particleIndex].degreesPerSecond * deltaTime;
									particles[particleIndex].radius -= particles[particleIndex].radiusDelta;									
									
										// Unlike update(float), this uses the shared tmp field,
										// and setVertices is called only once, below.
										tmp.x = (float)(sourcePosition.x - Math.cos(particles[particleIndex].angle) * particles[particleIndex].radius);
										tmp.y = (float)(sourcePosition.y - Math.sin(particles[particleIndex].angle) * particles[particleIndex].radius);												   
				
									
									particles[particleIndex].position.x = tmp.x;
									particles[particleIndex].position.y = tmp.y;													
									
									if( particles[particleIndex].radius < minRadius )
										particles[particleIndex].timeToLive = 0;
								}					
								else
								{
									tmp.x = tmp.y = 0.0f;
									radial.x = radial.y = 0.0f;
									tangential.x = tangential.y = 0.0f;
									
									diff.x = particles[particleIndex].startPos.x;
									diff.y = particles[particleIndex].startPos.y;
									particles[particleIndex].position.x = particles[particleIndex].position.x- diff.x;
									particles[particleIndex].position.y = particles[particleIndex].position.y - diff.y;
							
							
									if( particles[particleIndex].position.x != 0 || particles[particleIndex].position.y != 0)
									{
										
										float lengthSq = particles[particleIndex].position.x*particles[particleIndex].position.x + particles[particleIndex].position.y*particles[particleIndex].position.y;
										
										
										temp = 1.0f/(float)Math.sqrt(lengthSq);
										radial.x  = particles[particleIndex].position.x * temp;
										radial.y = particles[particleIndex].position.y * temp;
									}					
									tangential.x = radial.x;
									tangential.y = radial.y;
									
									radial.x*=particles[particleIndex].radialAcceleration;
									radial.y*=particles[particleIndex].radialAcceleration;					
									
									newy = tangential.x;
									tangential.x = -tangential.y;
									tangential.y = newy;
									
									
									tangential.x*=particles[particleIndex].tangentialAcceleration;
									tangential.y*=particles[particleIndex].tangentialAcceleration;
									
									
									tmp.x=radial.x+tangential.x+gravity.x;
									tmp.y=radial.y+tangential.y+gravity.y;
									
									tmp.x*=deltaTime;
									tmp.y*=deltaTime;
									
									
									
									particles[particleIndex].direction.x = particles[particleIndex].direction.x + tmp.x;
									particles[particleIndex].direction.y = particles[particleIndex].direction.y + tmp.y;
									
									
									
									tmp.x = particles[particleIndex].direction.x*deltaTime;
									tmp.y = particles[particleIndex].direction.y*deltaTime;								
									particles[particleIndex].position.x = particles[particleIndex].position.x + tmp.x + diff.x;
									particles[particleIndex].position.y = particles[particleIndex].position.y + tmp.y + diff.y;
								}
								
								tmpPos.x = particles[particleIndex].position.x + scrollX;
								tmpPos.y = particles[particleIndex].position.y + scrollY;
								
								particles[particleIndex].color.red += particles[particleIndex].deltaColor.red;
								particles[particleIndex].color.green += particles[particleIndex].deltaColor.green;
								particles[particleIndex].color.blue += particles[particleIndex].deltaColor.blue;
								particles[particleIndex].color.alpha += particles[particleIndex].deltaColor.alpha;
								particles[particleIndex].particleSize += particles[particleIndex].particleSizeDelta;
								
								if( particles[particleIndex].particleSize < 0 )					 
										particles[particleIndex].particleSize = 0;
							
								particles[particleIndex].rotation += particles[particleIndex].rotationDelta * deltaTime;	
								this.setVertices(particleIndex, tmpPos);
								particleIndex++;
							}
							else
							{
								// Swap the dead particle with the last live one
								if( particleIndex != particleCount-1)
								{	
									// Swaps object references instead of copying fields, so the
									// dead Particle becomes the free slot just past the live
									// range, ready for initParticle to reuse. The swapped-in
									// particle is stepped on the next pass through the loop.
									Particle deadParticle = particles[particleIndex];
									
									particles[particleIndex] = particles[particleCount - 1];
									particles[particleCount - 1] = deadParticle;
								}
								particleCount--;
							}		    							     
						}										
								
				}
				
				
				
	/**
	 * State of one pooled particle. angle and degreesPerSecond hold radians and radians per
	 * second, rotation holds degrees, and timeToLive holds seconds. color, deltaColor and
	 * particleSizeDelta work in per-update steps.
	 */
	public static class Particle
	{
		public Vector2f position = new Vector2f();
		public Vector2f direction = new Vector2f();
		public Vector2f startPos = new Vector2f(); 
		public Color4f color = new Color4f();
		public Color4f deltaColor = new Color4f();
		public float particleSize;
		public float particleSizeDelta;
		public float timeToLive;
		public float rotation;
		public float rotationDelta;
		public float radius;
		public float radiusDelta;
		public float angle;
		public float degreesPerSecond;
		public float radialAcceleration;
		public float tangentialAcceleration;
		
	}
	
	/**
	 * Scratch values reused by update and setVertices so that no objects are allocated per
	 * particle; because they are shared instance fields, one emitter must not be updated on two
	 * threads at once.
	 */
	LibGraphics.Vector2f tmpPos = new LibGraphics.Vector2f();
	LibGraphics.Vector2f tmp  	= new LibGraphics.Vector2f();
	LibGraphics.Vector2f radial = new LibGraphics.Vector2f();
	LibGraphics.Vector2f tangential = new LibGraphics.Vector2f();
	
	
	Vector2f diff = new Vector2f();
	float temp;
	float x1;
	float y1;
	float x2;
	float y2;
	float x;
	float y;
	float r;
	float cr;
	float sr;
	float newy;
	public static final float MAXIMUM_UPDATE_RATE = 10.0f;	
	
	
	short[] indices;

}
