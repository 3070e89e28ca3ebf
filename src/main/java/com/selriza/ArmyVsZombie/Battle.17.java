package com.selriza.ArmyVsZombie;

import com.cyvotec.LibOpenGL.LibGraphics;
import com.cyvotec.LibOpenGL.LibMedia;

import javax.microedition.khronos.opengles.GL10;

public class Battle {
	LibGraphics grp;
	Common common;
	LibMedia sound;
	GameState gameState;
	
	float nScale;
	float nInfinityGameUIScale;
	
	LibGraphics.SUBDRAWDATA levelup;
	byte[] levelupCardType;
	LibGraphics.MOVINGPOPUP[] tempPopup;
	LibGraphics.ANIMATIONINFO ANI_LEVELUP;
	LibGraphics.MOVINGPOPUP levelupHeaderPopup;
	LibGraphics.MOVINGPOPUP levelupFooterPopup;
	float nGameUIHeaderX;
	float nGameUIFooterX;
	LibGraphics.MOVINGPOPUP gameUIHeaderPopup;
	LibGraphics.MOVINGPOPUP gameUIFooterPopup;
	LibGraphics.MOVINGPOPUP gameUIItemPopup;
	SPINSLOT[] spinSlot;
	boolean bGetItemSpinSlot;
	byte nGetItemIdx;
	boolean bHeroMujuk;
	int nHeroMujukTic;
	int nAddGold;
	int nAddGem;
	
	public void drawSceneLevelup(GL10 gl) {
		drawBG(gl);
		grp.setAniPause(true);
		grp.buttonHold(true);
		drawAllPlayerNormalGame(gl);
		drawGAMEUI(gl,false);
		grp.setAniPause(false);
		grp.buttonHold(false);

		float x,y;
		float w = 260*nInfinityGameUIScale;
		float h = 100*nInfinityGameUIScale;
		
		switch(common.nSubScene) {
		case 0: 
			levelup.nTic++;
			grp.setAlpha((int)((levelup.nTic<50 ? levelup.nTic : 50 )*3));
			grp.setColor(0x00000000);
			grp.fillRect(gl,0,0,grp.lcdW,grp.lcdH);
			grp.setAlpha(256);

			x = grp.lcdW/2;
			y = grp.movingPopupProc2(levelupHeaderPopup);
			grp.drawAniOneFrame(gl, ANI_LEVELUP, x, y, 0, 1); 
			
			grp.resetButton();
			for(int ii=0;ii<3;ii++) {
				grp.drawButton(gl, ANI_LEVELUP, 0, 3, 4,grp.lcdW/2 - w + ii*w,y-h,0,false);
				drawOneCard(gl,ii,grp.lcdW/2 - w + ii*w,y-h);
			}
			grp.setColor(0xFFFFFF);
			grp.fntSetSize(0.75f);
			grp.drawString(gl,grp.lcdW/2,y-h-190*nInfinityGameUIScale,common.strDataInfinity.str[0],17);

			y = grp.movingPopupProc2(levelupFooterPopup);
			grp.drawAniOneFrame(gl, ANI_LEVELUP, grp.lcdW/2, y, 0, 2); 
			float spinslotW = 130*nInfinityGameUIScale;
			float spinslotH = 208*nInfinityGameUIScale;
			for(int ii=0;ii<3;ii++) grp.drawAniOneFrame(gl, ANI_LEVELUP, grp.lcdW/2-spinslotW+ii*spinslotW, y+spinslotH, 0, 5);
			drawSpinSlot(gl,y+spinslotH);
			for(int ii=0;ii<3;ii++) grp.drawAniOneFrame(gl, ANI_LEVELUP, grp.lcdW/2-spinslotW+ii*spinslotW, y+spinslotH, 0, 6);
			grp.setColor(0xFFFFFF);
			grp.fntSetSize(0.75f);
			grp.drawString(gl,grp.lcdW/2,y+90*nInfinityGameUIScale,common.strDataInfinity.str[1],17);

			if(grp.bTouchMenuWork) {
				switch(grp.nTouchMenuIdx) {
				case 0:
				case 1:
				case 2:
					w = 260*nInfinityGameUIScale;
					common.nSelectedMenu = grp.nTouchMenuIdx;
					grp.setMovingPopup(tempPopup[0],grp.lcdW/2 - w, grp.lcdW/2, 0.5f*nScale, 0, 0, 1);
					grp.setMovingPopup(tempPopup[2],grp.lcdW/2 + w, grp.lcdW/2, 0.5f*nScale, 0, 0, 0);
					
					for(int ii=0;ii<3;ii++) {
						spinSlot[ii].bMove = true;
						spinSlot[ii].bWork = true;
					}
					
					if(common.infintySkillType[levelupCardType[grp.nTouchMenuIdx]][1]==0) {
						common.infinityData.skillLevel[common.infintySkillType[levelupCardType[grp.nTouchMenuIdx]][0]]++;
						if(levelupCardType[grp.nTouchMenuIdx]==8) {
							if(common.infinityData.skillLevel[17] == 0) {
								common.infinityData.skillLevel[17] = 1;
							}
						}
					} else {
						common.infinityData.nUnitLevel[common.infintySkillType[levelupCardType[grp.nTouchMenuIdx]][0]]++;
					}
					if(common.infinityData.skillLevel[1]>0) {
						common.infinityData.skillLevel[1] = common.infinityData.skillLevel[0];
					}
					
					gameState.setGameSubScene(null,1);
					
					if(common.infinityData.skillLevel[1]==100) {
						gameState.calAchievement(31);
					}
					
					break;				
				}			
				sound.playEffectSound(R.raw.mp3_sfx_button,false);
				grp.bTouchMenuWork = false;
			}
			grp.getToucButtonIdx();
			break;

		case 1:
		case 2:
			
			float wait;
			if(common.nSubScene==1) {
				grp.setAlpha(150);
				grp.setColor(0x00000000);
				grp.fillRect(gl,0,0,grp.lcdW,grp.lcdH);
				grp.setAlpha(256);				
				wait = 0;
			} else {
				// fade out, then leave the level-up scene
				levelup.nTic++;
				grp.setAlpha((int)(256-(levelup.nTic<50 ? levelup.nTic : 50 )*3));
				grp.setColor(0x00000000);
				grp.fillRect(gl,0,0,grp.lcdW,grp.lcdH);
				grp.setAlpha(256);
				wait = 50;
				if(levelup.nTic == wait) {
					gameState.setGameSubState(gl,0);
					grp.freeAniData(gl, ANI_LEVELUP);
					return;
				}								
			}
			
			y = grp.movingPopupProc2(levelupHeaderPopup);
			grp.drawAniOneFrame(gl, ANI_LEVELUP, grp.lcdW/2, y, 0, 1); 

			w = 260*nInfinityGameUIScale;
			h = 100*nInfinityGameUIScale;
			// draw the unselected cards first, the selected one on top
			for(int hh=0;hh<2;hh++) {
				for(int ii=0;ii<3;ii++) {
					if(hh==0 && ii!=common.nSelectedMenu || hh==1 && ii==common.nSelectedMenu) {
						
						if(ii==1) {
							x = grp.lcdW/2;
							grp.drawAniOneFrame(gl, ANI_LEVELUP, x, y-h, 0, 3);
							drawOneCard(gl,ii,x, y-h);
						} else  {
							x = grp.movingPopupProc2(tempPopup[ii]);
							grp.drawAniOneFrame(gl, ANI_LEVELUP, x, y-h, 0, 3);
							drawOneCard(gl,ii,x, y-h);
						}
					}
				}
			}

			if(!spinSlot[0].bMove && !spinSlot[1].bMove && !spinSlot[2].bMove) {
				grp.setColor(0xFF0000);
				grp.fntSetSize(0.75f);
				grp.drawString(gl,grp.lcdW/2,y-h-190*nInfinityGameUIScale,common.strDataInfinity.str[157],17);
			
				if(common.nSubScene==1) {
					grp.resetButton();
					grp.drawEmptyButton(gl, 0, 0, grp.lcdW, grp.lcdH, false);
					if(grp.bTouchMenuWork) {
						switch(grp.nTouchMenuIdx) {
						case 0:
							grp.setMovingPopup(gameUIHeaderPopup,-nGameUIHeaderX, nGameUIHeaderX,1.5f*nScale, 2, 1, 1);
							grp.setMovingPopup(gameUIFooterPopup,-nGameUIFooterX, nGameUIFooterX,2.0f*nScale, 2, 1, 1);							
							grp.setMovingPopup(gameUIItemPopup,grp.lcdW, grp.lcdW/2,2.0f*nScale, 2, 1, 0);
							grp.setMovingPopup(levelupHeaderPopup,grp.lcdH/2, -grp.lcdH/2,1.5f*nScale, 2, 1, 0);
							grp.setMovingPopup(levelupFooterPopup,grp.lcdH/2, grp.lcdH,1.5f*nScale, 2, 1, 1);
							levelup.nTic = 0;
							gameState.setGameSubScene(null,2);
							addInfinityGauge(0,-common.infinityGauge[0].dest);
							common.infinityGauge[0].max = gameState.getHeroUpgradeEXP(0,common.infinityData.skillLevel[0]);
							common.infinityGauge[1].max = gameState.getHeroHP(0, common.infinityData.skillLevel[0]);
									
							common.player[0].nMaxHP = common.infinityGauge[1].max;
							common.player[0].nHP = common.player[0].nMaxHP;
							
							bHeroMujuk = true;
							nHeroMujukTic = 100;
							if(bGetItemSpinSlot) {
								byte[] itemType = {2, 3, 5, 6, 7, 8, 9, 10, 11, 12};
								if(nGetItemIdx<10) {
									common.userData.setItemCount(itemType[nGetItemIdx],common.userData.getItemCount(itemType[nGetItemIdx])+1);
									for(int ii=0;ii<3;ii++) {
										if(common.itemSlotData[ii].nType == itemType[nGetItemIdx]) {
											common.itemSlotData[ii].nCount++;
										}
									}
								} else {
									switch(nGetItemIdx) {
									case 10:
										nAddGold += 100;
										break;
									case 11:
										nAddGold += 300;
										break;
									case 12:
										nAddGold += 1000;
										break;
									case 13:
										nAddGem += 3;
										break;
									case 14:
										nAddGem += 5;
										break;
									case 15:
										nAddGem += 10;
										break;
									}
								}
							}
							addInfinityGauge(3,100-common.infinityGauge[3].dest);
							addInfinityGauge(1,common.infinityGauge[1].max-common.infinityGauge[1].dest);
							
							break;
						}			
						sound.playEffectSound(R.raw.mp3_sfx_button,false);
						grp.bTouchMenuWork = false;
					}
					grp.getToucButtonIdx();
				}
			}
			
			y = grp.movingPopupProc2(levelupFooterPopup);
			grp.drawAniOneFrame(gl, ANI_LEVELUP, grp.lcdW/2, y, 0, 2); 
			spinslotW = 130*nInfinityGameUIScale;
			spinslotH = 208*nInfinityGameUIScale;
			for(int ii=0;ii<3;ii++) grp.drawAniOneFrame(gl, ANI_LEVELUP, grp.lcdW/2-spinslotW+ii*spinslotW, y+spinslotH, 0, 5);
			drawSpinSlot(gl,y+spinslotH);
			for(int ii=0;ii<3;ii++) grp.drawAniOneFrame(gl, ANI_LEVELUP, grp.lcdW/2-spinslotW+ii*spinslotW, y+spinslotH, 0, 6);
			if(!spinSlot[0].bMove && !spinSlot[1].bMove && !spinSlot[2].bMove) {
				grp.setColor(0xFFFFFF);
				grp.fntSetSize(0.75f);
				if(bGetItemSpinSlot) {					
					grp.drawString(gl,grp.lcdW/2,y+90*nInfinityGameUIScale,common.strDataInfinity.str[nGetItemIdx+2],17);
				} else {
					grp.drawString(gl,grp.lcdW/2,y+90*nInfinityGameUIScale,common.strDataInfinity.str[156],17);
				}
			}
			
			break;
		}
	}
}
