package com.cyvotec.LibOpenGL;

import android.content.Context;
import android.graphics.Bitmap;
import android.view.SurfaceHolder;
import com.cyvotec.OpenGLSupport.Texture2D;

import javax.microedition.khronos.opengles.GL10;

public class LibGraphics {
	
	public int lcdW;
	
	LibFile libFile;
	
	public class ANIMATIONINFO {
		public byte[] headerInfo = new byte[4];          /** GAP */
		public float nScale;
		public ONEANIMATIONINFO[] ani;
		public int nTotalAniData;
		
		public int nTotalImageGroup;
		
		public int[] nGroupIdx = new int[15];
		
		public EFFECTINFO[] effect;
		public int nTotalEffect;
		
		public DRAWINFO[] drawInfo;
		public int nTotalDrawInfo;
		
		public DRAWINFO2[] drawInfo2;
		public int nTotalDrawInfo2;

		public String[] strGIDName;
		public int nTotalGID;
	}

	public class ONEANIMATIONINFO {
		public char nOption;     /**  read as 1 byte **/
		public int nTotalFrame;
		public FRAMEINFO[] frame;
	}
	public class FRAMEINFO {
		public int[] nOption = new int[10]; 
		
		public int nDelay;
		public int nTotalObj;
		public OBJINFO[] obj;
		public int nTotalAreaInfo;
		public AREAINFO[] areaInfo;
	}
	
	public class OBJINFO implements Cloneable{
		public float x;
		public float y;
		public short nImageGroupIdx;
		public short nImageNum;
		public short nType;    /**  = 1byte **/
		public short nInfoNum;
		public float r;
		public float g;
		public float b;
		public float nAlpha;
		public float nScale;
		public short nD;
		public boolean bFlipX, bFlipY;
		
		public float dx;
		public float dy;
		
		@Override
		public Object clone() throws CloneNotSupportedException{
			return (OBJINFO)super.clone();
		}

	}
	public class AREAINFO {
		public short x;
		public short y;
		public short dx;
		public short dy;
		public short nType;
	}
	
	public class EFFECTINFO {
		public short[] nEff = new short[5];
		public short[] nEffGrade = new short[5];
	}
	
	public class DRAWINFO {
		public short 	w;
		public short 	h;
		public int 		nColor;
	}
	
	public class DRAWINFO2 {
		public short 	w;
		public short 	h;
		public short 	x2;
		public short 	y2;
		public int 		nColor;
	}
	
	public static class EFFECTDATA {
		public int nType;
		public int nTarget;
		public int nAniIdx;
		public float x, y;
		public ANITICKER ticker = new ANITICKER();
		public ANITICKER ticker2 = new ANITICKER();
		public int nTic;
		public float nTic2, nTic3;
		public int nParticleIdx;
		public boolean bShow;
	}	
	
	public static class ANITICKER {
		public int nPlayCount;
		public int nDelay;
		public int nTic;
		public boolean bStop, bReverce;
	}
	
	public TEXTINFO[] textInfo;
	int nTotalTextInfo;
	
	public static class TEXTINFO {
		String str;
		Bitmap bitmap; 
		Texture2D texture;
		float scale;
	}

	public ANITICKER[] aniTicker;
	
	public void initfntSystem(GL10 gl){
		LibCommon.println("*************************** initfntSystem  size = " + lcdW);
		for(int i=0;i<100; i++){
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
		ANITICKER subAniTicker = new ANITICKER();
		subAniTicker.bStop = false;
		subAniTicker.nDelay = subAniTicker.nTic = subAniTicker.nPlayCount = 0;
		return subAniTicker;
	}
	
	public EFFECTDATA initEffectData(){
		EFFECTDATA eff = new EFFECTDATA();
		return eff;
	}
	

	public ANIMATIONINFO loadAniData(int resid) {
		return loadAniData(resid,1f);
	}
	public ANIMATIONINFO loadAniData(int resid, float nScale) {
		ANIMATIONINFO anis;
		int frameIdx, aniIdx,objIdx,areaIdx, i;
		
		byte[] pData = libFile.loadFileFromRes(resid);
		
		if(pData != null) {
			anis = new ANIMATIONINFO();
			
			LibCommon.println("loadAniData RESID =0x" + Integer.toHexString(resid));
			anis.nScale = nScale;
			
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
								anis.ani[aniIdx].frame[frameIdx].obj[objIdx].nType = (short)((libFile.fsReadUint8(pData)-1)&0xFF); 
								anis.ani[aniIdx].frame[frameIdx].obj[objIdx].nInfoNum = (short)libFile.fsReadUint16(pData); 
								
								anis.ani[aniIdx].frame[frameIdx].obj[objIdx].r = (float)(libFile.fsReadUint8(pData) / 256F);
								anis.ani[aniIdx].frame[frameIdx].obj[objIdx].g = (float)(libFile.fsReadUint8(pData) / 256F);
								anis.ani[aniIdx].frame[frameIdx].obj[objIdx].b = (float)(libFile.fsReadUint8(pData) / 256F);
								
								anis.ani[aniIdx].frame[frameIdx].obj[objIdx].nD = (short)libFile.fsReadSint16(pData); 
								anis.ani[aniIdx].frame[frameIdx].obj[objIdx].nScale = (float)(libFile.fsReadSint16(pData) / 10F);
								
								anis.ani[aniIdx].frame[frameIdx].obj[objIdx].nAlpha = (float)(255 - libFile.fsReadSint16(pData)) / 256F; 
								anis.ani[aniIdx].frame[frameIdx].obj[objIdx].bFlipX = libFile.fsReadUint8(pData) != 0;
								anis.ani[aniIdx].frame[frameIdx].obj[objIdx].bFlipY = libFile.fsReadUint8(pData) != 0;
							}
						}
						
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

}
