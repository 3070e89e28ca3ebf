package com.cyvotec.LibOpenGL;

import android.graphics.Bitmap;
import android.graphics.ColorMatrix;
import android.graphics.ColorMatrixColorFilter;
import android.graphics.Matrix;
import android.graphics.Paint;
import android.graphics.PorterDuff;
import android.graphics.PorterDuffXfermode;
import android.graphics.Rect;
import com.cyvotec.OpenGLSupport.Texture2D;

import javax.microedition.khronos.opengles.GL10;

public class LibGraphics {
	public int lcdW, lcdH;
	public float nGrobalScale;
	public Bitmap[] img;
	public GID[] gid;

	public short[] nAllEffectType2;
	public short[] nAllEffectGrade2;

	boolean bDodge;
	boolean bFlip;
	float nAniSizeGrade;
	float nTempD;
	float nTempScale;
	float nTempX;
	float nTempY;
	BitmapInfo tempImg;

	public class BitmapInfo {
		boolean bDodge;
		Bitmap img;
		float nCenterX, nCenterY, nCenterW, nCenterH;
		Texture2D texture;
	}	
	
	public class GID {
		public String strRes;
		SpriteData[] spr;
		public BitmapInfo[] img;
		public int nTotalImage;
		int nType;
		int nMergeW, nMergeH;
		boolean bSet;
		boolean bLock;
		public int nIdx;
	}
	
	public class ANIMATIONINFO {
		public byte[] headerInfo;
		public int nGroupIdx[];
		public ONEANIMATIONINFO[] ani;
		public DRAWINFO[] drawInfo;
		public DRAWINFO2[] drawInfo2;
		
		public int nTotalDrawInfo;
		public int nTotalDrawInfo2;
		
		public int nTotalGID;
		public String[] strGIDName;
		
        public EFFECTINFO[] effect;
        public int nTotalEffect;
        
        public int nTotalImageGroup;
        public int nTotalAniData;
        
        public float nScale;
        
        public ANIMATIONINFO() {
        	headerInfo = new byte[4];
        	nGroupIdx = new int[15];
        }
    }
	
	public class OBJINFO implements Cloneable {
		public short nType;
		public float x, y;
		public float dx, dy;
		public short nInfoNum;
		public short nImageGroupIdx;
		public short nImageNum;
		public float nAlpha;
		public short nD;
		public boolean bFlipX, bFlipY;
		public float r;
		public float g;
		public float b;
		public float nScale;
		@Override
	    public Object clone() throws CloneNotSupportedException {
	        return (OBJINFO)super.clone();
	    }
		
	}	

	Matrix matrix;
	public Paint paint;
	PorterDuffXfermode filter;
	ColorMatrix cm;
	ColorMatrixColorFilter f;

    public void drawImageGID(GL10 gl, int nIdx, int nSubID, float _x, float _y, int prevFlip, int setScaleMode, int setRotMode, int nClorMode, int nTrtmode, int draw, int nScale, int nRotCnt, int nColCnt, int nTrtCnt, int nFitCenter, int nImgValAlX, int nImgValAlY, int nImgPos1, int nImgPos2) {
    	BitmapInfo img = gid[nIdx].img[nSubID];
		if (img.img == null) return;
		
		int xx = 1;
		int yy = 1;
		int nRealW;
		int nRealH;
		int nFlip = prevFlip;
		float nScp = nGrobalScale;
		int nSetScaleMode = setScaleMode;
		int nSetRotMode = setRotMode;
		int nSetColorMode = nClorMode;
		int nSetTrtSetMode = nTrtmode;
		int nSetScaleCnt = nScale;
		int nSetRotCnt = nRotCnt;
		int nSetColCnt = nColCnt;
		int nSetTrtCnt = nTrtCnt;
		int nAttachPos = nFitCenter;
		int nImgValX = nImgPos1;
		int nImgValY = nImgPos2;
		nRealW = img.img.getWidth();
		nRealH = img.img.getHeight();
		float x = _x;
		float y = _y;
		
		if (nAllEffectType2[1] != 0 && nSetScaleMode != 2) {
			switch (nAllEffectType2[1]) {
			case 1:		// Add
				nSetScaleMode = 1;
				nImgValX = (int)(nImgValAlX * nGrobalScale);
				nImgValY = (int)(nImgValAlY * nGrobalScale);
				break;
			case 2:		// Sub
				nSetScaleMode = 2;
				nImgValX = (int)(nImgValAlX * nGrobalScale);
				nImgValY = (int)(nImgValAlY * nGrobalScale);
				break;
			default:
				break;
			}
		}
		
		if (nAllEffectType2[2] != 0 && nSetRotMode != 2) {
			nSetRotMode = (int) nAllEffectType2[2];
			nSetRotCnt += nAllEffectGrade2[2];
		}
		
		if (nAllEffectType2[3] != 0) {
			nSetColorMode = (int) nAllEffectType2[3];
			nSetColCnt += nAllEffectGrade2[3];
		}
		
		if (nAllEffectType2[4] != 0) {
			nSetTrtSetMode = (int)nAllEffectType2[4];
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
    
    public void drawImageGID(GL10 gl, BitmapInfo img, OBJINFO obj, float nGridGap, float nZoomGrid, GID g) {
		nTempD    = obj.nD;
		nTempScale = nAniSizeGrade;
		nTempX     = obj.x;
		nTempY     = obj.y;
		
		if (g.nType == 1) {
			if (g.img[0] != tempImg) flush(gl);
		} else if (img != tempImg) flush(gl);
		if (bDodge != img.bDodge) flush(gl);
		bDodge = img.bDodge;
		addVertices(gl, img, obj, nGridGap, nZoomGrid, g);
	}
    
    public void drawImageH(GL10 gl, int nIdx, int x, int y, int w, int h, int num) {
    	if (img[nIdx] == null) return;    	
    	Rect bound1 = new Rect(x, y, w, h);
    	Rect bound2 = new Rect(num * w, 0, w, h);    	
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
    	
    	do {
    		drawImageV(gl, nIdex, x - (length * w), y, w, h, nNum % 10);
    		length++;
            nNum /= 10;
    	} while (nNum > 0);
    }
    
    public float drawNumber(GL10 gl, float _x, float _y, int num, int style, ANIMATIONINFO pAni, int nIdx, float xKey, float yKey) {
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
	            int c = (int)(s.charAt(k)-48);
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
            int c = (int)(s.charAt(k)-48);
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
	            int c = (int)(s.charAt(k)-48);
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
            int c = (int)(s.charAt(k) - 48);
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
        if (th != -1) {
			drawAniOneFrame(gl, pAni, startX, startY, nIdx, th);
		}
        
        return _new;
    }
    boolean bAniColor;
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
	            	int c = (int)(s.charAt(k)-48);
	            	
	            	_xKey += getAreaW(pAni, nIdx, c, 0) * nAniSizeGrade;
	            	_yKey = getAreaW(pAni, nIdx, c, 0) * nAniSizeGrade;
				} else {
					_xKey += getAreaW(pAni, nIdx, 0, 0) * nAniSizeGrade;
				}
	        }
	        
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
            
            if (maxNum == -1) {
				int c = (int)(s.charAt(len - 1 - k) - 48);
                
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
    				int c = (int)(s.charAt(len - 1 - k) - 48);                    
                    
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
    	
    	switch (align & 0xF) {
    	case 1: dx -= length >> 1; break;
    	case 2: dx -= length; break;
    	default: break;
    	}
    	
    	for (int k = 0; k < len; k++) {
    		drawImageV(gl, fontIdx, dx, dy, w, h, (int)(temp.charAt(k) - 48));
    		dx += w - 1;
    	}
       	
    }
}
