package com.cyvotec.LibOpenGL;
import android.graphics.Bitmap;
import android.graphics.ColorMatrixColorFilter;
import android.util.Log;
import com.cyvotec.OpenGLSupport.Texture2D;

import javax.microedition.khronos.opengles.GL10;

public class LibGraphics {
//// graphics ///////////////////////////////////////	

	
	public class ANIMATIONINFO
	{
		public byte [] headerInfo = new byte[4];
		public int nTotalGID;
		public int [] nGroupIdx = new int[15];
		public String [] strGIDName;
		public int nTotalImageGroup;
		
		public int nTotalAniData;
		public ONEANIMATIONINFO[] ani;
		
	    public int nTotalDrawInfo;
        public DRAWINFO[] drawInfo;
        
        public int nTotalDrawInfo2;
        public DRAWINFO2[] drawInfo2;
        
        public float nScale;
        
        public int    nTotalEffect;
        public EFFECTINFO[] effect;
	}
	
	public class EFFECTINFO
	{
		public short [] nEff;
		public short [] nEffGrade;
		
		public EFFECTINFO()
		{
			nEff = new short[5];
			nEffGrade = new short[5];
		}
	}
	
	ColorMatrixColorFilter f;
	
//// resoure ///////////////////////////////////////	
	public int MAX_IMAGE = 50;

	public void freeGIDResID( GL10 gl, int nResID )
	{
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
	public Bitmap img[];
	boolean bFlip;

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
    	if( nFrame >= aniData.ani[ani].nTotalFrame ) return 0; 
    	return aniData.ani[ani].frame[nFrame].nOption[nWhichData];
	}

	public int getFrameOption( ANIMATIONINFO aniData, int ani, int nFrame, int nOption )
	{
		return aniData.ani[ani].frame[nFrame].nOption[nOption];
	}

	public int getAreaX( ANIMATIONINFO aniData, int ani, int nFrame, int nArea )
	{
		if( nFrame < 0 ) return -1;
		if( ani >= aniData.nTotalAniData || nFrame >= aniData.ani[ani].nTotalFrame ) return -1;
		if( aniData.ani[ani].frame[nFrame].nTotalAreaInfo <= nArea ) return -1;
		return (int)aniData.ani[ani].frame[nFrame].areaInfo[nArea].x;
	}

	public int getAreaY( ANIMATIONINFO aniData, int ani, int nFrame, int nArea )
	{
		if( nFrame < 0 ) return -1;
		if( ani >= aniData.nTotalAniData || nFrame >= aniData.ani[ani].nTotalFrame ) return -1;
		if( aniData.ani[ani].frame[nFrame].nTotalAreaInfo <= nArea ) return -1;
		return (int)aniData.ani[ani].frame[nFrame].areaInfo[nArea].y;
	}

	public int getAreaW( ANIMATIONINFO aniData, int ani, int nFrame, int nArea )
	{
		if( nFrame < 0 ) return -1;
		if( ani >= aniData.nTotalAniData || nFrame >= aniData.ani[ani].nTotalFrame ) return -1;
		if( aniData.ani[ani].frame[nFrame].nTotalAreaInfo <= nArea ) return -1;
		return (int)(aniData.ani[ani].frame[nFrame].areaInfo[nArea].dx - aniData.ani[ani].frame[nFrame].areaInfo[nArea].x);
	}

	public int getAreaH( ANIMATIONINFO aniData, int ani, int nFrame, int nArea )
	{
		if( nFrame < 0 ) return -1;
		if( ani >= aniData.nTotalAniData || nFrame >= aniData.ani[ani].nTotalFrame ) return -1;
		if( aniData.ani[ani].frame[nFrame].nTotalAreaInfo <= nArea ) return -1;
		return (int)(aniData.ani[ani].frame[nFrame].areaInfo[nArea].dy - aniData.ani[ani].frame[nFrame].areaInfo[nArea].y);
	}
	
	public Texture2D getImage( int nGID, int idx )
	{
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
	
	public int nTotalButton;
	public BUTTON[] button = new BUTTON[30];
	public boolean bButtonHold;
	public GID[] gid;

	public int nTouchMenuIdx;
	float nTouchX;
	float nTouchY;
	int nTouchType;
	
	/////////////////////////////////////
	// Scroll 
	/////////////////////////////////////	
	
	public float nScrollLen;
	public float nScrollX,nScrollY;
	public float nScrollStartPos, nScrollNowPos, nScrollPos;
	public float nTempScrollPos;
	public boolean bScroll;
	public boolean bScrollBack;

	int nTempTouchType;
	public boolean bTouchMenuWork;
	public boolean bScrollWork;
	public boolean bScrollWorkingForTouchCancle;
	
	public int nScrollMenuCount;
	public float nScrollMenuLen;
	public float nScrollMenuOffSet;
	public float nScrollMenuPos;
	public float nScrollScreenLen; 
	public boolean bScrollHold;
	public float nVelocityX, nVelocityY;
	public float nBackVelocity;
	public float nScrollEdgeLen;
	public float nScrollBackDestPos;
	
	int nTextLineCount; 

	public float getScrollPos()
	{
		if( bButtonHold )
		{
			return nScrollPos;
		}

		if( bScroll == true )
		{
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
			if( bScrollBack == false && Math.round(nVelocityX) == 0 )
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
		return (int)((nScrollPos-nScrollStartPos)/(nScrollMenuLen+nScrollMenuOffSet)*-1f);
	}
	public float getScrollMenuPos( int idx )
	{
		return nScrollPos + (nScrollMenuLen+nScrollMenuOffSet)*idx + (nScrollMenuLen/2);
	}
	public int getScrollTotalMenu()
	{
		return nScrollMenuCount;
	}
	public float getScrollPosY()
	{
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
		return ((nScrollPos - nScrollStartPos -nScrollEdgeLen) * (addY-nScrollEdgeLen) ) / (nScrollLen+(nScrollMenuLen+nScrollMenuOffSet));
	}
	public int getPageLine( int nLine )
	{
		return nTextLineCount;
	}

	// Touch type 0 presses the touched button, 1 releases it and marks the menu as worked
	public void getToucButtonIdx()
	{
		nTouchMenuIdx = -1;
		boolean bReleased = false;
		if( bButtonHold ) return;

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
}
