package com.selriza.ArmyVsZombie;

import com.cyvotec.LibOpenGL.LibGraphics;
import com.cyvotec.LibOpenGL.LibMedia;

import javax.microedition.khronos.opengles.GL10;

public class Battle {

	LibGraphics grp;
	Common common;
	GameState gameState;
	
	LibMedia sound;
	
	LibGraphics.ANIMATIONINFO ANI_BATTLE_TEMP;
	LibGraphics.ANIMATIONINFO[] ANI_PLAYER;
	
	int nShowPartsPoolNum;
	LibGraphics.EFFECTDATA[] showPartsPool;
	
	int nTic;
	
	CommonHeader.DRAWSCENEINFO pauseMsgInfo;
	boolean[] bHeroUnitWork;
	
	byte[] nHeroTempSkillSlotIdx;
	int[] nHeroTempSkillCoolTime;
	
	boolean bHeroDamage2;
	LibGraphics.ANITICKER[] heroDamageTicker;
	LibGraphics.Vector2f[] heroDamageAniPos;
	
	float nUnitScale;
	float nScale;
	float nInfinityGameUIScale;
	float nHPX, nHPY;
	int nHPW;

	int nNowOilTank;
	LibGraphics.MOVINGPOPUP gameUIHeaderPopup;
	LibGraphics.MOVINGPOPUP gameUIFooterPopup;
	LibGraphics.MOVINGPOPUP screenEffect;
	LibGraphics.MOVINGPOPUP screenEffect2;
	
	float nGameUIHeaderY;
	float nGameUIFooterY;
	
	public void drawGAMEUI(GL10 gl, boolean bShow) {
		float tY = 0.0f;
		float tX = 0, tY2 = 0;
		float tX2 = 0;

		if(screenEffect2.bWork) {
			screenEffect2.nTic++;
			if(screenEffect2.nTic < 30.0f) {
				grp.setAlpha((int)(screenEffect2.nTic * 256 / 30.0f));
			} else if(screenEffect2.nTic < 50.0f) {
				grp.setAlpha(256);
			} else if(screenEffect2.nTic < 61.0f) {
				grp.setAlpha((int)(256 - ((screenEffect2.nTic - 50) * 256) / 10.0f));
			}
			
			if(screenEffect2.nTic == 55.0f) {
				grp.setBounce(screenEffect.bounce, 3.0f*nUnitScale, 1.0f*nUnitScale);
			}
			grp.setColor(0xffffff);
			grp.fillRect(gl, 0, 0, grp.lcdW, grp.lcdH);
			grp.setAlpha(256);
			
			if(screenEffect2.nTic == 60.0f) {
				screenEffect2.bWork = false;
			}
		}
		
		if(common.bInfinity) {
			drawInfinityGameUI(gl);
			return;
		}

		tY = grp.movingPopupProc2(gameUIHeaderPopup);

		grp.resetButton();

		drawEnergyBar(gl, tY);

		//아이템
		for(int i = 0; i < 3; i ++) {
			tX = grp.lcdW - 70*nScale * 3 + 80 * i * nScale;
			tY2 = gameUIHeaderPopup.nTic + 60*nScale;
			if(common.itemSlotData[i].nType != -1) {
				grp.drawAniOneFrame(gl, common.ANI_GAMEUI, tX, tY2, 6, 0);
				grp.drawButton(gl, common.ANI_GAMEUI, 21, (common.userData.getItemCount(common.itemSlotData[i].nType) == 0) ? common.itemSlotData[i].nType*3+2: common.itemSlotData[i].nType*3, (common.userData.getItemCount(common.itemSlotData[i].nType) == 0) ? common.itemSlotData[i].nType*3 + 2: common.itemSlotData[i].nType*3+ 1, tX, tY2, 0, false);

				if(common.userData.getItemCount(common.itemSlotData[i].nType) != 0) {
					tX2 = tX + 28 * nScale;
					tY2 = tY2 + 28 * nScale;
					grp.drawAniOneFrame(gl, common.ANI_COMMON, tX2, tY2, 3, 1);
					grp.drawNumber(gl, tX2, tY2, common.userData.getItemCount(common.itemSlotData[i].nType), 17, common.ANI_COMMON, 4, 6.0f, 6.0f);
				}
			} else {
				grp.drawButton(gl, common.ANI_GAMEUI, 6, 0, 0, tX, tY2, 0, false);
			}

		}
		grp.drawButton(gl, common.ANI_COMMON, 6, 0, 1, 50*nScale, gameUIHeaderPopup.nTic + 60*nScale, 0, false);
		
		tY = grp.movingPopupProc2(gameUIFooterPopup);
		grp.drawAniOneFrame(gl, common.ANI_GAMEUI, grp.lcdW / 2 + 235*nScale, tY, 3, 0);
		
		//유닛
		for(int i = 0; i < 6; i ++) {
			tX = grp.lcdW / 2 - 350*nScale + 95*i * nScale;
			if(i < 5) {
				grp.drawAniOneFrame(gl, common.ANI_GAMEUI, tX, tY, 0, 0);
			}
			if(common.slotData[i].nType != -1) {
				int nCost = gameState.getResource(common.slotData[i].nType, common.userData.getUnitLevel(common.slotData[i].nType));
				if(common.slotData[i].nCoolTime < common.slotData[i].nMaxCoolTime) {
					grp.drawAniOneFrame(gl, common.ANI_GAMEUI, tX, tY, 14, common.slotData[i].nType * 2 + 1);
					
					float tY3 = 74 * nScale * common.slotData[i].nCoolTime / common.slotData[i].nMaxCoolTime;
					grp.setClip(gl, tX - 37*nScale, tY - 37*nScale + (74 * nScale - tY3), 74 * nScale, tY3);
					grp.drawAniOneFrame(gl, common.ANI_GAMEUI, tX, tY, 14, common.slotData[i].nType * 2 );
					grp.reSetClip(gl);
					
					if(common.nGameSubState == 0) {
						common.slotData[i].nCoolTime ++;
					}
				} else {
					boolean bTemp = true;
					if(common.slotData[i].nType == 6 && bHeroUnitWork[0]) {
						bTemp = false;
					}
					if(common.slotData[i].nType == 9 && bHeroUnitWork[1]) {
						bTemp = false;
					}
					
					if(nCost > nNowOilTank) {
						bTemp = false;
					}
					
					if(bTemp) {
						grp.drawAniOneFrame(gl, common.ANI_GAMEUI, tX, tY, 14, common.slotData[i].nType * 2);
						grp.drawAni(gl, common.ANI_GAMEUI, tX, tY, 1, common.slotData[i].ticker);
					} else {
						grp.drawAniOneFrame(gl, common.ANI_GAMEUI, tX, tY, 0, 0);
						grp.drawAniOneFrame(gl, common.ANI_GAMEUI, tX, tY, 14, common.slotData[i].nType * 2);
					}
				}
				grp.drawAniOneFrame(gl, common.ANI_GAMEUI, tX, tY, 0, 1);
				grp.drawNumber(gl, tX , tY + 40 * nScale, nCost, 17, common.ANI_GAMEUI, 9, 11.0f*nScale, 12.0f*nScale);
			} else {
				grp.drawAniOneFrame(gl, common.ANI_GAMEUI, tX, tY, 0, 1);
			}
		}
		
		//스킬
		grp.drawButton(gl, common.ANI_GAMEUI, 3, 1, 1, grp.lcdW / 2 + 246*nScale, tY + 2*nScale, 0, false);
		grp.drawButton(gl, common.ANI_GAMEUI, 3, 1, 1, grp.lcdW / 2 + 246*nScale + 90 * nScale, tY + 2*nScale, 0, false);
		for(int i = 0; i < 2; i ++) {
			int nType = common.skillSlotData[i].nType;
			if(nType == -1) {
				continue;
			}
			if(common.skillSlotData[i].nTic < common.heroData[nType].COOL_TIME) {
				if(common.nGameSubState == 0) {
					if(common.skillSlotData[i].nType == 4) {
						common.skillSlotData[i].nTic++;
					} else {
						common.skillSlotData[i].nTic++;
					}
				}
				grp.drawAniOneFrame(gl, common.ANI_GAMEUI, grp.lcdW / 2 + 246*nScale + 90 * i * nScale, tY, 15, (nType - 1) * 2 + 1);
				
				float tY3 = 74 * nScale * common.skillSlotData[i].nTic / common.heroData[nType].COOL_TIME;
				grp.setClip(gl, grp.lcdW / 2 + 246*nScale - 37*nScale + 90 * i * nScale, tY - 35*nScale + (74 * nScale - tY3), 74 * nScale, tY3);
				grp.drawAniOneFrame(gl, common.ANI_GAMEUI, grp.lcdW / 2 + 246*nScale + 90 * i * nScale, tY, 15, (nType - 1) * 2 );
				grp.reSetClip(gl);
			} else {
				grp.drawAniOneFrame(gl, common.ANI_GAMEUI, grp.lcdW / 2 + 246*nScale + 90 * i * nScale, tY, 15, (nType - 1) * 2);
				grp.drawAni(gl, common.ANI_GAMEUI, grp.lcdW / 2 + 246*nScale + 90 * i * nScale, tY, 4, common.skillSlotData[i].ticker);
			}
		}
		
		if(bHeroDamage2) {
			// the lower the hero's HP, the more damage overlays are shown
			int nMaxHero = (common.player[0].nHP * 100 / common.player[0].nMaxHP);

			if(nMaxHero > 50) {
				nMaxHero = 1;
			} else if(nMaxHero > 30) {
				nMaxHero = 2;
			} else {
				nMaxHero = 3;
			}
			for(int heroIdx = 0; heroIdx < nMaxHero; heroIdx++) {
				if(grp.drawAni(gl, ANI_BATTLE_TEMP, heroDamageAniPos[heroIdx].x, heroDamageAniPos[heroIdx].y, nMaxHero + 17, heroDamageTicker[heroIdx + 1])) {
					bHeroDamage2 = false;
				}
			}
		}

		if(common.nGameSubState == 3) {
			drawGamePause(gl, 50*nScale, nGameUIHeaderY + 60*nScale);
			return;
		}
		
		if(grp.bTouchMenuWork) {
			switch(grp.nTouchMenuIdx) {
			case 0:
			case 1:
			case 2:
				if(common.userData.getItemCount(common.itemSlotData[grp.nTouchMenuIdx].nType) > 0) {
					if(setItemUse(common.itemSlotData[grp.nTouchMenuIdx].nType)) {
						common.userData.setItemCount(common.itemSlotData[grp.nTouchMenuIdx].nType, 
								common.userData.getItemCount(common.itemSlotData[grp.nTouchMenuIdx].nType) - 1);
					}
				}
				break;
			case 3:	//Pause
				if(common.bCheat) {
					{
						common.player[0].nTic= 0;
						grp.setAniDelay(0);
						common.player[0].nScene = 1;
						grp.resetTicker(common.player[0].ticker);
						
						setGameSubState(gl, 2);
						setPlayerMotion(0, 5);
						nTic = 0;
						
						grp.resetTicker(grp.aniTicker[19]);
						grp.setMovingPopup(gameUIHeaderPopup, nGameUIHeaderY, -nGameUIHeaderY*4, 0.5f*nScale, 2, 1, 0);
						grp.setMovingPopup(gameUIFooterPopup, nGameUIFooterY, grp.lcdH + 100*nScale, 0.5f*nScale, 2, 1, 1);
					}
				} else {
					setGameSubState(gl, 3);
					if(common.player[0].nMotion == 1) {
						setPlayerMotion(0, 5);
					}
				}
				pauseMsgInfo = new CommonHeader.DRAWSCENEINFO();
				break;
			case 4:
			case 5:	//Skill
				int skillIdx = grp.nTouchMenuIdx - 4;
				
				if(common.skillSlotData[skillIdx].nType != -1) {
					int nType = common.skillSlotData[skillIdx].nType;

					if((common.skillSlotData[skillIdx].nTic != common.heroData[nType].COOL_TIME && !common.bCheat) || common.player[0].nMotion > 12) {
						break;
					}

					setUseSkill(nType, skillIdx);
				}
				break;
			}
			
			sound.playEffectSound(R.raw.mp3_sfx_button, false);
			grp.bTouchMenuWork = false;
		}
		
		grp.getToucButtonIdx();
	}
	
	public void drawGamePause(GL10 gl, float x, float y) {
		grp.resetButton();
		
		switch(pauseMsgInfo.nScene) {
		case 0:
			grp.setColor(0);
			if(pauseMsgInfo.tic[1].nTic < 10) {
				grp.setAlpha(pauseMsgInfo.tic[1].nTic * 15);
			} else {
				grp.setAlpha(150);
			}
			pauseMsgInfo.tic[1].nTic++;
			grp.fillRect(gl, 0, 0, grp.lcdW, grp.lcdH);
			grp.setAlpha(256);
			
			if(grp.drawAni(gl, common.ANI_COMMON, x, y, common.bInfinity ? 10 : 7, pauseMsgInfo.tic[0])) {
				pauseMsgInfo.nScene ++;
			}
			break;
		case 1:
			grp.setColor(0);
			grp.setAlpha(150);
			grp.fillRect(gl, 0, 0, grp.lcdW, grp.lcdH);
			grp.setAlpha(256);

			for(int i = 0; i < 5; i ++) {
				if(i == 2 && common.bInfinity) {
					grp.drawButton(gl, common.ANI_COMMON, 6, 10, 11, x, y, 0, false);
				} else {
					grp.drawButton(gl, common.ANI_COMMON, 6, i * 2, i * 2 + 1, x, y, 0, false);
				}
			}
			
			if(grp.bTouchMenuWork) {
				switch(grp.nTouchMenuIdx) {
				case 0:
				case 1:
					pauseMsgInfo.nScene = 2;
					pauseMsgInfo.tic[1].nTic = 10;
					break;
				case 2:
					if(!common.bInfinity) {
						common.skillSlotData[0].nType = nHeroTempSkillSlotIdx[0];
						common.skillSlotData[1].nType = nHeroTempSkillSlotIdx[1];
						
						common.skillSlotData[0].nTic = nHeroTempSkillCoolTime[0];
						common.skillSlotData[1].nTic = nHeroTempSkillCoolTime[1];
						
						initGame();
						gameState.setGameSubState(gl, 0);
					}
					break;
				case 3:
					sound.bSound = !sound.bSound;
					if(sound.bSound) {
						sound.musicVolume = 0.5f;
						sound.fxVolume = 1.0f;
						sound.playSoundBg(sound.nResIdx, true);
					} else {
						sound.stopSound();
						sound.fxVolume = 0.0f;
						sound.musicVolume = 0.0f;
					}
					sound.saveOption();
					break;
				case 4:
					if(common.bInfinity) {
						gameState.showLoading();
						freeRes(gl);
						gameState.setGameState(gl, 5);
					} else {
						gameState.showLoading();
						freeRes(gl);
						gameState.saveBaseData();
						gameState.setGameState(gl, 2);
						gameState.setGameScene(gl, 999);
					}
					break;
				}
				
				sound.playEffectSound(R.raw.mp3_sfx_button, false);
				grp.bTouchMenuWork = false;
			}
			
			grp.getToucButtonIdx();
			break;
		case 2:
			grp.setColor(0);
			
			if(pauseMsgInfo.tic[1].nTic >= 0) {
				grp.setAlpha(pauseMsgInfo.tic[1].nTic * 15);
				grp.fillRect(gl, 0, 0, grp.lcdW, grp.lcdH);
			}
			pauseMsgInfo.tic[1].nTic--;
			grp.setAlpha(256);
			
			if(grp.drawAniReverce(gl, common.ANI_COMMON, x, y, common.bInfinity ? 10 : 7, pauseMsgInfo.tic[0])) {
				setGameSubState(gl, 0);
			}
			break;
		}
	}
	
	public void drawGetPartsInfo(GL10 gl) {
		float tX = grp.lcdW / 2;
		float tY = 140*nInfinityGameUIScale;
		float fTemp = 60 * nInfinityGameUIScale;
		
		for(int i = 0; i < nShowPartsPoolNum; i ++) {
			grp.setAniSize(0.7f);
			if(i == 0) {
				grp.setAlpha(255);
				switch(showPartsPool[i].nTarget) {
				case 0:
					showPartsPool[i].ticker.nTic ++;
					if(showPartsPool[i].ticker.nTic > 100) {
						showPartsPool[i].nTarget ++;
						showPartsPool[i].ticker.nTic = 0;
					}
					
					grp.drawAniOneFrame(gl, common.ANI_GAMEUI, tX, tY, 32, 0);
					break;
				case 1:
					showPartsPool[i].ticker.nTic ++;

					grp.setAlpha((int)(fTemp - showPartsPool[i].ticker.nTic * fTemp / 100.0f));
					tY -= showPartsPool[i].ticker.nTic;

					grp.drawAniOneFrame(gl, common.ANI_GAMEUI, tX, tY, 32, 0);
					if(showPartsPool[i].ticker.nTic > fTemp) {
						if(nShowPartsPoolNum == 1) {
							nShowPartsPoolNum --;
						} else {
							for(int k = 1; k < nShowPartsPoolNum; k++) {
								showPartsPool[k-1].nType = showPartsPool[k].nType;
								showPartsPool[k-1].nAniIdx = showPartsPool[k].nAniIdx;

								showPartsPool[k-1].nTarget = 0;
								grp.resetTicker(showPartsPool[k-1].ticker);
								nShowPartsPoolNum --;
								i = 0;
							}
						}
					}
					break;
				}
			} else {
				grp.drawAniOneFrame(gl, common.ANI_GAMEUI, tX, tY, 32, 0);
			}
			
			switch(showPartsPool[i].nAniIdx) {
			case 0:
				grp.setColor(0xffffff);
				break;
			case 1:
				grp.setColor(15793920);
				break;
			case 2:
				grp.setColor(0xff6000);
				break;
			}
			
			grp.fntSetSize(0.5f);
			grp.drawString(gl, tX, tY-5*nInfinityGameUIScale, common.strDataInfinity.str[showPartsPool[i].nType], 17);
			grp.setAniSize(1.0f);
			grp.setAlpha(256);
			
			tY += fTemp;
		}
	}

	public void drawHP(GL10 gl, int nChrNum, float x, float y) {
		if(common.player[nChrNum].bMyTeam || (!common.bInfinity && nChrNum == 2))	return;

		nHPX = grp.getAreaX(ANI_PLAYER[common.player[nChrNum].nAniIdx], 0, 0, 3) + x;
		nHPY = grp.getAreaY(ANI_PLAYER[common.player[nChrNum].nAniIdx], 0, 0, 3) + y;

		nHPW = common.player[nChrNum].nHP * grp.getAreaW(ANI_PLAYER[common.player[nChrNum].nAniIdx], 0, 0, 3) / common.player[nChrNum].nMaxHP;
	
		grp.setColor(0xff0000);
		grp.fillRect(gl, nHPX, nHPY,
				nHPW,
				grp.getAreaH(ANI_PLAYER[common.player[nChrNum].nAniIdx], 0, 0, 3));
	}
}
