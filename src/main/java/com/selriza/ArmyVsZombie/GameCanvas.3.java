package com.selriza.ArmyVsZombie;

import android.opengl.GLSurfaceView;
import com.cyvotec.LibOpenGL.LibGraphics;
import com.cyvotec.LibOpenGL.LibMedia;
import com.cyvotec.LibOpenGL.ParticleEmitter;
import javax.microedition.khronos.opengles.GL10;

public class GameCanvas implements GLSurfaceView.Renderer {
	public LibGraphics grp;
	public LibMedia sound;
	public Battle battle;
	
	public GameState gameState;
	public Common common;
	LibGraphics.ANIMATIONINFO ANI_MENUUI;
	LibGraphics.MOVINGPOPUP subMenuHeader, subMenuFooter, subMenuLeft;
	
	ParticleEmitter menuPE;
	int nMenu=0;
	float nInfiMenuPos;
	public void drawGameInfinitySubMenuItem(GL10 gl){
		final byte itemIndex[] ={2,3,5,  6, 7, 8, 9,10,11,12};
		grp.setColor(0);
		grp.setAlpha(255);
		grp.drawAni(gl, ANI_MENUUI, 
				grp.lcdW/2, 
				grp.lcdH/2, 2, grp.aniTicker[1]);

		menuPE.update(0.05f);
		menuPE.renderParticles(gl,0);
		grp.drawAniOneFrame(gl, ANI_MENUUI,
				grp.lcdW +  nInfiMenuPos*common.nMenuScale, 
				grp.lcdH/2, 27, 0);
		grp.drawAniOneFrame(gl, ANI_MENUUI,
				grp.lcdW +  (nInfiMenuPos-1200)*common.nMenuScale, 
				grp.lcdH/2, 27, 0);
		nInfiMenuPos+=0.5f;
		if(nInfiMenuPos >1300){
			nInfiMenuPos = 0;
		}
		
		
		grp.setAlpha(50);
		grp.fillRect(gl, 0, 0, grp.lcdW, grp.lcdH);
		
		grp.setAlpha(255);
		
		int i;
		float posY, posY2;
		
		//popup menu draw
		grp.resetButton();
		posY  = grp.movingPopupProc2(subMenuHeader);
		for(i =0;i<6;i++){
			grp.drawAniOneFrame(gl, ANI_MENUUI,
					grp.lcdW/2, posY, 5, i*2);
		}
	
		
		//Menu slot
		posY2  = grp.movingPopupProc2(subMenuFooter);
		grp.getScrollPosY();
		
		for(i =0 ; i<grp.getScrollTotalMenu();i++){
			float nPosY = grp.getScrollMenuPos(i)+posY2;
			
			//backgr
			grp.drawAniOneFrame(gl, ANI_MENUUI,
					grp.lcdW/2, nPosY,
					10, 0);

			//Menu
			grp.fntSetSize(1.2f);
			grp.setColor(0xffffff);
			grp.drawString(gl, 
				grp.lcdW/2-254*common.nMenuScale,
				nPosY-37*common.nMenuScale, common.strDataInfinity.str[i+2], 16);
			String str = "x"+common.userData.getItemCount(itemIndex[i]);
			grp.drawString(gl, grp.lcdW/2+130*common.nMenuScale, 
					nPosY-37*common.nMenuScale, str, 16);
			grp.fntSetSize(0.7f);
			grp.drawString(gl, 
				grp.lcdW/2-254*common.nMenuScale,
				nPosY+21*common.nMenuScale, common.strDataInfinity.str[i+126], 16);
			
			//IMAGE
			grp.drawAniOneFrame(gl, ANI_MENUUI,
					grp.lcdW/2-326*common.nMenuScale,
					nPosY-10*common.nMenuScale,
					20, i);
			
			grp.fntSetSize(1.2f);
			
			//GOLD / GEM
			if(common.userData.getItemCount(itemIndex[i]) < common.itemData[itemIndex[i]].nMax){
				
				if(i == 3){
					grp.drawButton(gl, ANI_MENUUI, 
							10, 6, 7,
							grp.lcdW/2, nPosY, 0, false);
					str = ""+common.itemData[itemIndex[i]].PRICE_GEM;
					
					grp.drawString(gl, 
							grp.lcdW/2 + 315*common.nMenuScale, 
							nPosY+20*common.nMenuScale, str, 16);
				}else{
					grp.drawButton(gl, ANI_MENUUI, 
							10, 4, 5,
							grp.lcdW/2, nPosY, 0, false);
					str = ""+common.itemData[itemIndex[i]].nPrice;
					
					grp.drawString(gl, 
							grp.lcdW/2 + 315*common.nMenuScale, 
							nPosY+20*common.nMenuScale, str, 16);
				}
			}else{
				grp.drawButton(gl, ANI_MENUUI, 
						10, 8, 9,
						grp.lcdW/2, nPosY, 0, false);
			}
		}
		grp.drawAniOneFrame(gl, ANI_MENUUI,
				grp.lcdW/2, posY2, 10, 2);
		
		grp.drawAniOneFrame(gl, ANI_MENUUI,
				grp.lcdW/2 + 445*common.nMenuScale, 
				posY2- 215*common.nMenuScale - grp.getScrollBarPos(513*common.nMenuScale), 
				10,3);
		
		
		//menu Button
		grp.drawAniOneFrame(gl, ANI_MENUUI,
				grp.lcdW/2, 
				grp.lcdH/2, 3, 0);
		
		
	
		drawInfinityGold(gl);
		if(common.nSubScene == 1){
			if(drawCoinShop(gl)){
				common.nSubScene = 0;
			}
		}else if(common.nSubScene == 2){
			if(drawGemShop(gl)){
				common.nSubScene = 0;
			}
		}else{
			
			//menu slot touch
			if (grp.bTouchMenuWork) {
				switch(grp.nTouchMenuIdx){
				case 10: //back
					grp.setMovingPopup(subMenuFooter, 
						grp.lcdH/2, grp.lcdH - grp.getScrollMenuPos(0) , 
						2.0f*common.nMenuScale, 
						0, 0, 1);
					grp.setMovingPopup(subMenuHeader, 
							-grp.lcdH/2, grp.lcdH/2, 
							2.0f*common.nMenuScale, 
							0, 0, 1);
					break;
				case 11: //gemShop
					setCoinShop();
					gameState.setGameSubScene(gl, 2);
					break;
				case 12: //coinShop
					setCoinShop();
					gameState.setGameSubScene(gl, 1);
					break;
				default:
					int PRICE;
					
					//gem
					if(grp.nTouchMenuIdx==3){
						PRICE =  common.itemData[itemIndex[grp.nTouchMenuIdx]].nMax;
						if(PRICE > common.userData.getItemCount(itemIndex[grp.nTouchMenuIdx])){
							PRICE = common.itemData[itemIndex[grp.nTouchMenuIdx]].PRICE_GEM*1;
							if(gameState.addGem(PRICE)){
								common.userData.setItemCount(
										itemIndex[grp.nTouchMenuIdx], 
										common.userData.getItemCount(itemIndex[grp.nTouchMenuIdx])+1);
								gameState.saveBaseData();
							}else{
								setCoinShop();
								gameState.setGameSubScene(gl, 2);
							}
						}
					}else{
						//gold
						PRICE =  common.itemData[itemIndex[grp.nTouchMenuIdx]].nMax;
						if(PRICE > common.userData.getItemCount(itemIndex[grp.nTouchMenuIdx])){
							PRICE = common.itemData[itemIndex[grp.nTouchMenuIdx]].nPrice*1;
							if(gameState.addGold(PRICE)){
								common.userData.setItemCount(
										itemIndex[grp.nTouchMenuIdx], 
										common.userData.getItemCount(itemIndex[grp.nTouchMenuIdx])+1);
								gameState.saveBaseData();
							}else{
								setCoinShop();
								gameState.setGameSubScene(gl, 1);
							}
						}
					}
					break;
					
				}

				sound.playEffectSound(R.raw.mp3_sfx_button, false);
				grp.bTouchMenuWork = false;
			}
			
			grp.getToucButtonIdx();
			if(subMenuFooter.type==1){
				if(!subMenuFooter.bWork){
					gameState.setGameScene(gl,1);
				}
			}
		}
	}
	public void drawGameInfinitySubMenuItemSelect(GL10 gl){
		int i;
		float posY;
		grp.drawAni(gl, ANI_MENUUI, 
				grp.lcdW/2, 
				grp.lcdH/2, 2, grp.aniTicker[1]);
		
		menuPE.update(0.05f);
		menuPE.renderParticles(gl,0);
		grp.drawAniOneFrame(gl, ANI_MENUUI,
				grp.lcdW +  nInfiMenuPos*common.nMenuScale, 
				grp.lcdH/2, 27, 0);
		grp.drawAniOneFrame(gl, ANI_MENUUI,
				grp.lcdW +  (nInfiMenuPos-1200)*common.nMenuScale, 
				grp.lcdH/2, 27, 0);
		nInfiMenuPos+=0.5f;
		if(nInfiMenuPos >1300){
			nInfiMenuPos = 0;
		}
		
		//Ui
		grp.drawAniOneFrame(gl, ANI_MENUUI,
					grp.lcdW/2, 
					grp.lcdH/2, 3, 0);
		
		grp.resetButton();
		posY  = grp.movingPopupProc2(subMenuHeader);
		for(i =0;i<6;i++){
			grp.drawAniOneFrame(gl, ANI_MENUUI,
					grp.lcdW/2, posY, 5, i*2);
		}
	
		
		posY  = grp.movingPopupProc2(subMenuLeft);
		grp.drawAniOneFrame(gl, ANI_MENUUI,
				grp.lcdW/2, posY, 25, 1);
		
		drawInfinityGold(gl);
		
		grp.drawButton(gl, ANI_MENUUI, 
				25, 3,4,
				grp.lcdW/2, posY, 0, false);

		int p = 0;
		int index1=-1, index2=0;
		for(int f = 5;f<18;f++){
			
			grp.drawButton(gl, ANI_MENUUI, 
					25, f,f,
					grp.lcdW/2, posY, 0, false);
			if(f<15){
				// find the next owned item, counting item icons on the way
				for(int j = index2;j<3+10;j++){
					if(j <=1 || j ==4 ) continue;
					index1++;
					if(common.userData.getItemCount(j)> 0){
						index2 = j;
						break;
					}
				}
				
				if(common.userData.getItemCount(index2)<= 0 || index2>=13){
					p++;
					index2++;
					continue;
				}
				
				float x=grp.lcdW/2+ grp.getObjX(ANI_MENUUI, 25, p+5, 0);
				float y= posY+grp.getObjY(ANI_MENUUI, 25, p+5, 0);
				grp.drawAniOneFrame(gl, ANI_MENUUI,
						x, y, 20, index1);
				
				if(p == nMenu){
					grp.fntSetSize(1.0f);
					grp.setColor(0xffffff);
					grp.drawString(gl, 
						grp.lcdW/2-254*common.nMenuScale, posY+60*common.nMenuScale, common.strDataInfinity.str[index1+2], 16);
					
					String str = "x"+common.userData.getItemCount(index2);
					grp.drawString(gl, grp.lcdW/2+74*common.nMenuScale, 
							posY+60*common.nMenuScale, str, 16);
					grp.fntSetSize(0.7f);
					grp.drawString(gl, 
						grp.lcdW/2-254*common.nMenuScale,
						posY+100*common.nMenuScale, common.strDataInfinity.str[index1+126], 16);
				
				}
				
				p++;
				index2++;
			}
		}
		
		
		
		
		//cursor
		float x=grp.lcdW/2+ grp.getObjX(ANI_MENUUI, 25, nMenu+5, 0);
		float y= posY+grp.getObjY(ANI_MENUUI, 25, nMenu+5, 0);
		grp.drawAni(gl, ANI_MENUUI,
				x, y, 26, 
				grp.aniTicker[10]);
		
		//Slot
		int type;
		for(i =0;i<3;i++){
			if(common.itemSlotData[i].nType == -1) continue;
			
			//find resource index
			type = 0;
			for(int j = 0; j<13;j++){
				if(j <=1 || j ==4 )continue;
				if(j==common.itemSlotData[i].nType) break;
				type++;
			}
			x=grp.lcdW/2+ grp.getObjX(ANI_MENUUI,   25, i+15, 0);
			y= posY+grp.getObjY(ANI_MENUUI, 25, i+15, 0);
			
			grp.drawAniOneFrame(gl, ANI_MENUUI,
					x, y,
					20, type);
			
			//button
			grp.drawAniOneObj(gl, ANI_MENUUI,
					grp.lcdW/2, posY, 25, 2, i);
		}
		
		
		
		if(common.nScene== 52){
			if(drawCoinShop(gl)){
				common.nScene = 50;
			}
			grp.drawAniOneFrame(gl, ANI_MENUUI, grp.lcdW/2, grp.lcdH/2, 1, 0);
			
		}else if(common.nScene== 53){
			if(drawGemShop(gl)){
				common.nScene = 50;
			}
			grp.drawAniOneFrame(gl, ANI_MENUUI, grp.lcdW/2, grp.lcdH/2, 1, 0);

		}else{
			grp.drawAniOneFrame(gl, ANI_MENUUI, grp.lcdW/2, grp.lcdH/2, 1, 0);
			
			//menu slot touch
			if (grp.bTouchMenuWork && common.nScene == 50) {
				switch(grp.nTouchMenuIdx){
				case 0:
					grp.setMovingPopup(subMenuLeft, 
							grp.lcdH/2, -grp.lcdH , 
							2.0f*common.nMenuScale, 
							0, 0, 0);
					grp.setMovingPopup(subMenuHeader, 
							-grp.lcdH/2, grp.lcdH/2, 
							2.0f*common.nMenuScale, 
							0, 0, 1);
					
					gameState.setGameScene(gl, 51);
					break;
					
				case 1: //gem
					setCoinShop();
					gameState.setGameScene(gl, 53);
					break;
					
				case 2:
					setCoinShop();
					gameState.setGameScene(gl, 52);
					break;
					
				case 3:
					freeMainMenuRes(gl);
					common.waveData.waveCount = 0;
					battle.loadWaveData(common.waveData.waveCount%96);
					
					gameState.setGameState(gl,7);
					common.bResultShowOpenMessage=false;
					common.nOpenUnit[0]=-1;
					common.nOpenUnit[1]=-1;
					
					common.ANI_LOADING = grp.loadAniData(R.raw.gap_loading, common.nMenuScale);
					grp.loadGID(gl, R.raw.gid_loading, common.nMenuScale);
					grp.setAniGIDGroupID(common.ANI_LOADING, 0,R.raw.gid_loading);
					break;
					
				case 4:
				case 5:
				case 6:
				case 7:
				case 8:
				case 9:
				case 10:
				case 11:
				case 12:
				case 13:
					nMenu =  grp.nTouchMenuIdx -4;
					int idx = 0;
					int index12 = -1;
					for(index1 = 0;index1<3+10;index1++){
						if(common.userData.getItemCount(index1)<= 0) continue;
						if(index1<=1|| index1 ==4 ) continue;
						if(idx == nMenu){
							index12 = index1;
							break;
						}
						idx++;
					}
					//equip
					int far2=1;
					for(int j =0;j<3;j++){
						if(common.itemSlotData[j].nType == index12){
							far2=0;
							break;
						}
					}
					if(far2==0) break;
					if(index12==6) break;
					
					for(int j =0;j<3;j++){
						if(common.itemSlotData[j].nType == -1){
							common.itemSlotData[j].nType = (byte) index12;
							break;
						}
					}
					
					break;
					
				case 14:
				case 15:
				case 16:
					if(common.itemSlotData[grp.nTouchMenuIdx-14].nType != -1){
						common.itemSlotData[grp.nTouchMenuIdx-14].nType = -1;
					}
					break;
				}

				sound.playEffectSound(R.raw.mp3_sfx_button, false);
				grp.bTouchMenuWork = false;
			}
			
			grp.getToucButtonIdx();
			if(common.nScene== 51){
				if(!subMenuLeft.bWork){
					gameState.setGameScene(gl,1);
				}
			}
		}
	}
	
}
