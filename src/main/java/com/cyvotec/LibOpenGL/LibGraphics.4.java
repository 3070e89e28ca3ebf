package com.cyvotec.LibOpenGL;
import android.graphics.Bitmap;
import android.graphics.ColorMatrix;
import android.graphics.ColorMatrixColorFilter;
import android.graphics.Matrix;
import android.graphics.Paint;
import android.graphics.PorterDuff;
import android.graphics.PorterDuffXfermode;

import com.cyvotec.OpenGLSupport.CCMacros;
import com.cyvotec.OpenGLSupport.CCPoint;
import com.cyvotec.OpenGLSupport.Texture2D;
import java.nio.FloatBuffer;

import javax.microedition.khronos.opengles.GL10;

public class LibGraphics{
	public int nScreenType;
	public float nGrobalScale;
	
	public	int lcdW;
	public	int lcdH;
	public Bitmap backBuffer;
	public float nXScale;
	public float nYScale;
	public float nOffSetX;
	float nColorR,nColorG,nColorB;
	int nAlpha;
	boolean bFlip;
	public class ANIMATIONINFO
	{
		public  byte[] headerInfo=new byte[4];
		public int nTotalGID;
		public int nTotalDrawInfo2;
		public int nTotalDrawInfo;
		public int[] nGroupIdx=new int[15];
		public int nTotalAniData;
		public int nTotalImageGroup;		
		public int nTotalEffect;
		public String[] strGIDName;
		public float nScale;
		public DRAWINFO2[] drawInfo2;
		public DRAWINFO[] drawInfo;
		public ONEANIMATIONINFO[] ani;
		public EFFECTINFO[] effect;
		
	}
	public static class Vector2f
	{
		public float x;
		public float y;
		
		public Vector2f()
		{
			this.x = 0;
			this.y = 0;
		}
		
		public Vector2f(float x,float y)
		{
			this.x = x;
			this.y = y;
		}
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

	 public Bitmap[] img;
	 public GID[] gid;
	 ColorMatrixColorFilter f;
	 PorterDuffXfermode filter;
	
	public int nTotalButton;
	public BUTTON[] button=new BUTTON[30];
	public boolean bButtonHold;

	public  short[] nAllEffectType2;
	public  short[] nAllEffectGrade2;	

	public void drawButton(GL10 g, ANIMATIONINFO ani, int nIdx1,int nIdx2
			, float x, float y,int aType, boolean bUse) {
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
			if(button[nTotalButton].nState==0){
				
				drawAni(g, ani, x, y, nIdx1, button[nTotalButton].aniTicker);
			}else{
				
				drawAni(g, ani, x, y, nIdx2, button[nTotalButton].aniTicker);
			}		
		nTotalButton++;
	}
	
	public void drawButton(GL10 g, ANIMATIONINFO ani, int nIdx1,int nIdx2,int nIdx3
			, float x, float y,int aType, boolean bUse) {
		
		float nX=x+getAreaX(ani, nIdx1, nIdx2, 0);
		float nY=y+getAreaY(ani, nIdx1, nIdx2, 0);
		float nW=getAreaW(ani, nIdx1, nIdx2, 0);
		float nH=getAreaH(ani, nIdx1, nIdx2, 0);
		
		if(bButtonHold==true){
			drawAniOneFrame(g, ani, x, y, nIdx1, nIdx2);
		}
		else if(bUse==true){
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
		Vector2f vec = LibMath.Vector2fSub(End, Begin);
		float degree = LibMath.getDegree(vec.x, vec.y);
		float len = LibMath.getLen(End.x, Begin.x, End.y, Begin.y) ;
		
		if(total < max)
			len = len * total / max;		
		
		gl.glPushMatrix();
		
		
		setColor(color);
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
		
		gl.glDisable(GL10.GL_TEXTURE_2D);
		gl.glColor4f(nColorR,nColorG,nColorB,(int)(nAlpha));
		gl.glVertexPointer(2, GL10.GL_FLOAT, 0, vertexBuffer);
		gl.glEnableClientState(GL10.GL_VERTEX_ARRAY);		
		gl.glDrawArrays(GL10.GL_TRIANGLE_FAN, 0, 4);
		
		gl.glDisableClientState(GL10.GL_VERTEX_ARRAY);	
		
		gl.glRotatef(0, 0, 0, 1);
		gl.glPopMatrix();
	}
	
	
	Matrix matrix;
	ColorMatrix cm;
	public Paint paint;

	public void drawImage(GL10 g,int nImgIdx,int x, int y, int nAlignMode) {
		if(img[nImgIdx]!=null){
			int imgW=img[nImgIdx].getWidth();
			int imgH=img[nImgIdx].getHeight();
			int nXPos=(int)(x-imgW/2);
			int nYPos=(int)(y-imgH/2);
			nXPos=(int) ((int) nXPos-GetHorAlign(img[nImgIdx].getWidth(),nAlignMode));
			nYPos=(int) ((int) nYPos-GetVerAlign(img[nImgIdx].getHeight(), nAlignMode));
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
			float nNallZoom=nGrobalScale;
			
			
			int imgW=img[nImgIdx].getWidth();
			int imgH=img[nImgIdx].getHeight();
			// global effects override the per-image settings
			if(nAllEffectType2[1]!=0&&nZoomMode!=2){
				switch(nAllEffectType2[1]){
					case 1:
						nZoomMode=1;
						
						nZoomCenterX=(int) (nZoomCenterX*nNallZoom);
						nZoomCenterY=(int) (nZoomCenterY*nNallZoom);									
						break;
					case 2:
						nZoomMode=2;
						
						nZoomCenterX=(int) (nZoomCenterX*nNallZoom);
						nZoomCenterY=(int) (nZoomCenterY*nNallZoom);									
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
						nNallZoom=nNallZoom+nZoomGrade*20;
					}
					imgW=(int) (imgW*nNallZoom);
					imgW/=100;
					imgH=(int) (imgH*nNallZoom);
					imgH/=100;
							
					break;
				case 2:
					if(nZoomGrade!=0){
						nNallZoom=nNallZoom-nZoomGrade*10;
					}
					imgW=(int) (imgW*nNallZoom);
					imgW/=100;
					imgH=(int) (imgH*nNallZoom);
					imgH/=100;
							
					break;	
					
			}
			if(nNallZoom<10){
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
			nZoomCenterX=(int) ((int) x-GetHorAlign(imgW,nAlignMode));
			nZoomCenterY=(int) ((int) y-GetVerAlign(imgH, nAlignMode));
			matrix.setTranslate(nZoomCenterX,nZoomCenterY);
 			matrix.preScale(nFlipX*(nNallZoom/100), nFlipY*(nNallZoom/100));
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
			img.drawAtPoint(g, x, lcdH-y);
			}
		
	}

	public void drawImage(GL10 g,Texture2D img,int x, int y,
			 int nAlignMode) {
		if(img!=null){
			x = (int) (x - img.imageSize.width / 2);
			y = (int) (y - img.imageSize.height / 2);
			
			x = (int) (x - GetHorAlign((int)img.imageSize.width,nAlignMode));
			y = (int) (y - GetVerAlign((int)img.imageSize.height,nAlignMode));
			img.drawAtPoint(g, x, lcdH-y);
			}
		
	}

	public void drawImageGID(GL10 g,int nGidIdx,int nIdx,float x, float y, int nAlignMode) {
		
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
}
