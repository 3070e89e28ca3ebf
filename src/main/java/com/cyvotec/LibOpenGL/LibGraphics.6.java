package com.cyvotec.LibOpenGL;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.LinearGradient;
import android.graphics.Paint;
import android.graphics.Path;
import android.graphics.Rect;
import android.graphics.RectF;
import android.graphics.Shader;
import android.graphics.Typeface;

import com.cyvotec.OpenGLSupport.CCMacros;
import com.cyvotec.OpenGLSupport.Texture2D;
import java.nio.ByteBuffer;
import java.nio.FloatBuffer;

import javax.microedition.khronos.opengles.GL10;
import javax.microedition.khronos.opengles.GL11;

public class LibGraphics {
    public boolean bBold;
    boolean bDodge;
    public boolean bOutLine;
    public float[] colors;
    private ByteBuffer indexBuffer;
    private FloatBuffer mColors;
    private FloatBuffer mCoordinates;
    private FloatBuffer mVertices;
    float nAniSizeGrade;
    float nColorB;
    float nColorG;
    float nColorR;
    int nFColor;
    public int nOutLineColor;
    int nSameTextureCount;
    int nTextLineCount;
    String strText;
    BitmapInfo tempImg;
    public float[] texCoords;
    public float[] vertices;
    public short[] nAllEffectType2;
    public short[] nAllEffectGrade2;
    public TEXTINFO[] textInfo;
    float nAniAlpha;
    public float nFontSize;
    public int nFontRotate;
    public float nFontScale;
    int[][] nTextPos;
    Typeface font;
    public GID[] gid;
    public Paint paint;
    public int lcdH;
    public float nScale;

    public class ANIMATIONINFO {
        public ONEANIMATIONINFO[] ani;
        public DRAWINFO[] drawInfo;
        public EFFECTINFO[] effect;
        public DRAWINFO2[] drawInfo2;
        public String[] strGIDName;
        public float nScale;
        public int nTotalGID;
        public int nTotalImageGroup;
        public int nTotalDrawInfo;
        public int nTotalDrawInfo2;
        public int nTotalEffect;
        public byte[] headerInfo = new byte[4];
        public int[] nGroupIdx = new int[15];
        public int nTotalAniData;
    }

    public float drawNumberZeroBase(GL10 gl, float fX, float fY, int nNum,
			int position, ANIMATIONINFO anis, int nAniIdx, float fItemSizeW,
			float fItemSizeH, int nZeroBase, boolean bZeroBase) {
		String strNum = "" + Math.abs(nNum);
		int nNumLen = strNum.length();
		int nTempNum = 0;

		fY += fItemSizeH / 2.0f;
		fX += fItemSizeW / 2.0f;

		fX = fX - GetHorAlign((bZeroBase == true ? nZeroBase : nNumLen)
				* fItemSizeW, position);
		fY = fY - GetVerAlign(fItemSizeH, position);

		float fFirstX = 0.0f;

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
        flush(pGL);

        float vertices[] = {
                x1, (lcdH - y1),
                x1 + x2, (lcdH - y1),
                x1 + x2, (lcdH - (y1 + y2)),
                x1, (lcdH - (y1 + y2))};

        FloatBuffer buffer = CCMacros.makeFloatBuffer(vertices);

        pGL.glDisable(GL10.GL_TEXTURE_2D);
        pGL.glColor4f(nColorR, nColorG, nColorB, nAniAlpha);
        pGL.glEnable(GL10.GL_BLEND);
        pGL.glBlendFunc(GL10.GL_SRC_ALPHA, GL10.GL_ONE_MINUS_SRC_ALPHA);
        pGL.glVertexPointer(2, GL10.GL_FLOAT, 0, buffer);
        pGL.glEnableClientState(GL10.GL_VERTEX_ARRAY);
        pGL.glDrawArrays(GL10.GL_LINE_LOOP, 0, 4);
    }

    public void drawRoundRect(GL10 pGL, int color, int x, int y, int width, int height, int alpha) {
        RectF r = new RectF(x, y, x+width, y+height);
        paint.setStrokeWidth(2.0f);
        paint.setStyle(Paint.Style.STROKE);
        paint.setStrokeWidth(1.0f);
    }

    public void drawString(GL10 pGL, float fX, float fY, String aStr,int anchor)
    {
        if (aStr != null) {
            flush(pGL);

            String strTemp[] = aStr.split("\n");
            int i=0;

            Paint mp = new Paint();
            mp.setTextSize(this.nFontSize);
            mp.setTextScaleX(1.0f);

            switch(anchor&0xF0)
            {
                case 16:
                    fY -= this.nFontSize/2;
                    break;
                case 32:
                    fY += this.nFontSize;
                    break;
            }

            for(i = 0 ; i < strTemp.length ; i++) {
                int j;
                j = findTextInfo(strTemp[i]);
                if((anchor&0x0F)== 2)
                {
                    float fLeft = fX - mp.measureText(strTemp[i],0,strTemp[i].length());
                }
                else if((anchor&0x0F)== 1)
                {
                    float fLeft = fX - mp.measureText(strTemp[i],0,strTemp[i].length())/2;
                }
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
                        if(textInfo[j].bitmap == null)
                        {
                            textInfo[j].bitmap = Bitmap.createBitmap((int)(640*nScale), (int)(50*nScale), Bitmap.Config.ARGB_4444);
                        }

                        Canvas c = new Canvas(textInfo[j].bitmap);
                        textInfo[j].bitmap.eraseColor(Color.TRANSPARENT);
                        c.drawColor(0x00FF00FF);

                        mp.setTypeface(this.font);
                        mp.setStyle(Paint.Style.FILL);
                        mp.setARGB(0x0100, 0x00, 0xff, 0xff);

                        c.drawRect(0, 0, (float)textInfo[j].bitmap.getWidth(), (float)textInfo[j].bitmap.getHeight(), mp);

                        mp.setARGB(0xff,(int)(nColorR*0x100), (int)(nColorG*0x100), (int)(nColorB*0x100));
                        mp.setFakeBoldText(false);
                        mp.setStyle(Paint.Style.FILL);
                        mp.setAntiAlias(true);

                        Rect r = new Rect();
                        mp.getTextBounds(strTemp[i], 0, strTemp[i].length(), r);
                        c.drawText(strTemp[i], 0, 0 + this.nFontSize/2 + (r.bottom - r.top) / 2, mp);
                        textInfo[j].texture = new Texture2D(pGL, textInfo[j].bitmap);
                        textInfo[j].str = new String(strTemp[i]);
                        textInfo[j].scale = this.nFontScale;
                    } else {
                            LibCommon.println("ERROR *************************** can't find EMPTY texInfo array");
                    }
                }
                if(j!=-1)
                {
                    textInfo[j].texture.colourFilter[3] = nAniAlpha;
                    textInfo[j].texture.scale = this.nAniSizeGrade;
                    if((anchor&0x0F)== 2)
                    {
                        textInfo[j].texture.nCenterX = mp.measureText(strTemp[i],0,strTemp[i].length());
                        textInfo[j].texture.nCenterW = textInfo[j].texture.imageSize.width - textInfo[j].texture.nCenterX;
                    }
                    else if((anchor&0x0F)== 1)
                    {
                        textInfo[j].texture.nCenterX = mp.measureText(strTemp[i],0,strTemp[i].length())/2;
                        textInfo[j].texture.nCenterW = textInfo[j].texture.imageSize.width - textInfo[j].texture.nCenterX;
                    }
                    else
                    {
                        textInfo[j].texture.nCenterX = 0;
                        textInfo[j].texture.nCenterW = textInfo[j].texture.imageSize.width - textInfo[j].texture.nCenterX;
                    }
                    textInfo[j].texture.drawAtPoint(pGL, fX, lcdH-(50 * nScale/2+fY+this.nFontSize * this.nAniSizeGrade * i));
                }
            }
        }
    }

    public void drawString2(GL10 pGL, float fX, float fY, String aStr,int anchor)
    {
        if((anchor&0x0F)== 2)
        {
            paint.setTextAlign(Paint.Align.RIGHT);
        }
        else if((anchor&0x0F)== 1)
        {
            paint.setTextAlign(Paint.Align.CENTER);
        }
        else
        {
            paint.setTextAlign(Paint.Align.LEFT);
        }

        switch(anchor&0xF0)
        {
            case 16:
                float yy = fY+this.nFontSize/2;
                break;
            case 32:
                float y = fY+this.nFontSize;
                break;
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

    public void drawStringW(GL10 pGL, float fX, float fY, String aStr,float aW,int anchor)
    {
        int i;
        int nCount = 0;
        nTextLineCount = 1;
        if (aStr != null) {
            aStr = aStr.trim();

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
        RectF r = new RectF(x, y, x+width, y+height);
        paint.setAntiAlias(true);
        paint.setStyle(Paint.Style.FILL);
        paint.setAntiAlias(false);
    }

    public void fillArc2(GL10 pGL, int x, int y, int width, int height) {
        RectF r = new RectF(x, y, x+width, y+height);
        paint.setAntiAlias(true);
        paint.setStyle(Paint.Style.FILL);
        paint.setAntiAlias(false);
    }

    public void fillPolygon(GL10 pGL, Path poly) {
        paint.setAntiAlias(true);
        paint.setStyle(Paint.Style.FILL);
    }

    public void fillRect(GL10 pGL, float x1, float y1, float x2, float y2) {
        flush(pGL);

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
        RectF r = new RectF(x, y, x+width, y+height);

        if(alpha < 255) {
            setAlpha(alpha);
        }
        paint.setStyle(Paint.Style.FILL);
        setAlpha(255);
    }

    public int findEmptyGID() {
		int i = 0;
		for (i = 0; i < gid.length; i++) {
			if (gid[i] == null) {
				return i;
			}
		}
		i = -1;
		return i;
	}

	public int findEmptyTextInfo() {
		int i = 0;
		for (i = 0; i < 100; i++) {
            if (textInfo[i].str == null) {
				return i;
			}
		}
		i = -1;
		return i;
	}

	public int findTextInfo(String str) {
		int i = 0;
		for (i = 0; i < 100; i++) {
			if (textInfo[i].str != null && textInfo[i].str.compareTo(str) == 0 && this.nFontScale == textInfo[i].scale) {
				return i;
			}
		}
		i = -1;
		return i;
	}

    public void flush(GL10 pGL) {
        if (nSameTextureCount != 0 && tempImg != null) {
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
            if (bDodge) {
                gl11.glBlendFunc(GL10.GL_SRC_ALPHA, GL10.GL_ONE);
            } else {
                gl11.glBlendFunc(GL10.GL_SRC_ALPHA, GL10.GL_ONE_MINUS_SRC_ALPHA);
            }
            gl11.glDrawElements(GL10.GL_TRIANGLES, nSameTextureCount * 6, GL10.GL_UNSIGNED_BYTE, indexBuffer);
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
        for (int i = 0; i < nTextLineCount; i++) {
            if (nLine == i) {
                drawString(pGL, x, y + 0, strText.substring(i != 0 ? nTextPos[i][0] : nStart, nTextPos[i][1]).trim(), anchor);
                break;
            }
        }
    }

    public void fntDrawStringPage(GL10 pGL, float fX, float fY, int anchor) {
        float fH = -nFontSize;
        for (int i = 0; i < nTextLineCount; i++) {
            drawString(pGL, fX, fY + fH, strText.substring(i == 0 ? 0 : nTextPos[i][0], nTextPos[i][1]).trim(), anchor);
            fH += nFontSize + 5 * nFontScale;
        }
    }

    public void fntDrawStringPage2(GL10 pGL, int x, int y, int anchor, int color, int shadowColor) {
        setColor(shadowColor);
        fntDrawStringPage(pGL, x + 1, y, anchor);
        setColor(color);
        fntDrawStringPage(pGL, x, y, anchor);
    }

    public int fntGetLineCount(String aStr) {
        return aStr.split("\n").length;
    }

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
        return paint.measureText(aStr, 0, aStr.length());
    }

    public void fntPreDrawStringPage(GL10 pGL) {
        float fH = 0;
        for (int i = 0; i < nTextLineCount; i++) {
            preDrawString(pGL, strText.substring(i == 0 ? 0 : nTextPos[i][0], nTextPos[i][1]));
            fH += nFontSize + 5 * nFontScale;
        }
    }

    public void fntReset() {
        fntSetSize(30.0f * nScale);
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
        nFontSize = 30.0f * nScale * fScale;
        nFontScale = 1.0f * fScale;
    }

    public void fntSetSize(int nSize) {
        nFontSize = nSize * 1.0f;
    }

    public void fntSetStr(String aStr) {
        strText = new String(aStr);
    }

    public ANIMATIONINFO freeAniData(GL10 pGL, ANIMATIONINFO anis) {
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

}
