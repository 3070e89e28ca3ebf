/*
 * Bundles particle settings as public fields with no methods, so callers set and read them
 * directly; until assigned, numbers are zero and flags are false.
 */
package com.cyvotec.LibOpenGL;

import com.cyvotec.LibOpenGL.LibGraphics.Color4f;
import com.cyvotec.LibOpenGL.LibGraphics.Vector2f;
import com.cyvotec.OpenGLSupport.Texture2D;

// loadParticleData 가 읽어 setParticleData 가 ParticleEmitter 로 옮기는 값
public class PARTICLEDATA
{
	/**
	 * Many settings come as a value paired with a matching variance field.
	 */
	public float		speed, speedVariance;
	public float		particleLifespan, particleLifespanVariance;
	public float		startParticleSize, startParticleSizeVariance;
	public float		finishParticleSize, finishParticleSizeVariance;
	public float		radialAcceleration, tangentialAcceleration;
	public float		radialAccelVariance, tangentialAccelVariance;
	public float		rotationStart, rotationStartVariance;
	public float		rotationEnd, rotationEndVariance;
	public float		maxRadius, maxRadiusVariance;
	public float		radiusSpeed, minRadius;
	public float		rotatePerSecond, rotatePerSecondVariance;
	public float		angle, angleVariance;
	public float		duration;
	public int			maxParticles;
	public int			emitterType;
	public int			blendFuncSource, blendFuncDestination;
	/**
	 * Vector, colour and texture fields start as null, unlike the numbers, so they must be
	 * assigned before their parts are read.
	 */
	public Vector2f		gravity, sourcePositionVariance;
	public Color4f		startColor, startColorVariance, finishColor, finishColorVariance;
	public boolean		bDodge, bOneShot, bAddTexture;
	public Texture2D	texture;
}
