package com.selriza.ArmyVsZombie;
import com.cyvotec.LibOpenGL.LibGraphics;
import com.cyvotec.LibOpenGL.LibMedia;
import com.cyvotec.LibOpenGL.PARTICLEDATA;
import com.cyvotec.LibOpenGL.ParticleEmitter;

import javax.microedition.khronos.opengles.GL10;

public class Battle {
	CommonHeader.DRAWSCENEINFO	startMsgInfo;

	PARTICLEDATA bgParticleData, bgParticleData2;
	ParticleEmitter bgParticle, bgParticle2;
	
	int nHeroMujukTic, nBounsGold;
	int nAddGem, nAddGold;
	int nBattleTic, nInfinityTic;
	boolean bHeroMujuk, bGetItemSpinSlot, bBossHold;
	
	LibGraphics.MOVINGPOPUP levelupHeaderPopup, levelupFooterPopup;
	LibGraphics.MOVINGPOPUP gameUIFooterPopup, gameUIHeaderPopup, gameUIItemPopup;
	LibGraphics.SUBDRAWDATA levelup;
	
	LibGraphics.ANIMATIONINFO	ANI_BG;
	LibGraphics.ANIMATIONINFO	ANI_BATTLE_TEMP, ANI_LEVELUP;
	LibGraphics.ANIMATIONINFO[] ANI_PLAYER;
	
	int nEffectPoolNum;
	float nGameUIHeaderX, nGameUIFooterX;
	
	int nNowStage;
	
	float nUnitScale;
	float nMapScale, nScale, nFScale;
	
	LibGraphics grp;
	GameState gameState;
	Common common;
	LibMedia sound;
	
	public void drawSceneWaveClear(GL10 gl) {
		drawBG(gl);
		grp.setAniPause(true);
		grp.buttonHold(true);
		drawAllPlayerNormalGame(gl);
		drawGAMEUI(gl, false);
		grp.setAniPause(false);
		grp.buttonHold(false);
		
		setPlayerMotion(0, 5);
		
		switch (common.nSubScene) {
		case 0:
		case 1:
		case 2:
		case 3: {
			levelup.nTic++;
			
			if (common.nSubScene < 3) {
				grp.setAlpha(150);
				grp.setColor(0);
				grp.fillRect(gl, 0, 0, grp.lcdW, grp.lcdH);
				grp.setAlpha(256);
			}
			else {
				levelup.nTic++;
				
				grp.setAlpha((int)(256 - (levelup.nTic < 50 ? levelup.nTic : 50) * 3));
				grp.setColor(0);
				grp.fillRect(gl, 0, 0, grp.lcdW, grp.lcdH);
				grp.setAlpha(256);
			}
			
			grp.setAlpha((int)((levelup.nTic < 50 ? levelup.nTic : 50) * 3));
			grp.setColor(0);
			grp.fillRect(gl, 0, 0, grp.lcdW, grp.lcdH);
			grp.setAlpha(256);
			
			float y = grp.movingPopupProc2(levelupHeaderPopup);
			
			grp.drawAniOneFrame(gl, ANI_BATTLE_TEMP, grp.lcdW / 2, y, 0, 1);
			grp.drawAniOneFrame(gl, ANI_BATTLE_TEMP, grp.lcdW / 2, y, 0, 3);

			int nHour = (nBattleTic / 30 / 60 / 60) % 99;
			int nMin = (nBattleTic / 30 / 60) % 60;
			int nSec = (nBattleTic / 30) % 60;
			
			grp.setAniSize(0.7f);
			float s = 0.7f * nInfinityGameUIScale;
			
			grp.drawNumberZeroBase(gl, grp.lcdW / 2 + 0 * nInfinityGameUIScale, y - 65 * nInfinityGameUIScale, nHour, 16, ANI_BATTLE_TEMP, 4, 40 * s, 57 * s, 2, true);
			grp.drawNumberZeroBase(gl, grp.lcdW / 2 + 80 * nInfinityGameUIScale, y - 65 * nInfinityGameUIScale, nMin, 16, ANI_BATTLE_TEMP, 4, 40 * s, 57 * s, 2, true);
			grp.drawNumberZeroBase(gl, grp.lcdW / 2 + 165 * nInfinityGameUIScale, y - 65 * nInfinityGameUIScale, nSec, 16, ANI_BATTLE_TEMP, 4, 40 * s, 57 * s, 2, true);
			grp.setAniSize(1.0f);
			
			s = 1.0f * nInfinityGameUIScale;
			
			int nRoundHour = (nInfinityTic / 30 / 60 / 60) % 99;
			int nRoundMin = (nInfinityTic / 30 / 60) % 60;
			int nRoundSec = (nInfinityTic / 30) % 60;
			
			grp.drawNumberZeroBase(gl, grp.lcdW / 2 + 35 * nInfinityGameUIScale, y + 8 * nInfinityGameUIScale, nRoundHour, 16, ANI_BATTLE_TEMP, 5, 26 * s, 57 * s, 2, true);
			grp.drawNumberZeroBase(gl, grp.lcdW / 2 + 100 * nInfinityGameUIScale, y + 8 * nInfinityGameUIScale, nRoundMin, 16, ANI_BATTLE_TEMP, 5, 26 * s, 57 * s, 2, true);
			grp.drawNumberZeroBase(gl, grp.lcdW / 2 + 170 * nInfinityGameUIScale, y + 8 * nInfinityGameUIScale, nRoundSec, 16, ANI_BATTLE_TEMP, 5, 26 * s, 57 * s, 2, true);
			
			
			grp.drawNumberZeroBase(gl, grp.lcdW / 2 + -30 * nInfinityGameUIScale, y + 70 * nInfinityGameUIScale, nBounsGold, 16, ANI_BATTLE_TEMP, 5, 26 * s, 57 * s, 5, true);
			
			if (levelup.nTic == 60) {
				gameState.setGameSubScene(null, 1);
				
				grp.resetTicker(grp.aniTicker[9]);
			}
			
			
			if (common.nSubScene == 1) {
				if (grp.drawAni(gl, ANI_BATTLE_TEMP, grp.lcdW / 2, y, 1, grp.aniTicker[9])) {
					gameState.setGameSubScene(null, 2);
					
					grp.resetTicker(grp.aniTicker[9]);
				}
			}
			else if (common.nSubScene == 2) {
				grp.drawAniOneFrame(gl, ANI_BATTLE_TEMP, grp.lcdW / 2, y, 1, 26);
			}
			
			
			grp.resetButton();
			
			y = grp.movingPopupProc2(levelupFooterPopup);
			grp.drawAniOneFrame(gl, ANI_BATTLE_TEMP, grp.lcdW / 2, y, 0, 2);

			
			grp.drawButton(gl, ANI_BATTLE_TEMP, 2, 0, 1, grp.lcdW / 2, y, 0, false);
			grp.drawButton(gl, ANI_BATTLE_TEMP, 3, 0, 1, grp.lcdW / 2, y, 0, false);
			
			if (common.nSubScene == 3 && levelup.nTic >= 50)  {
				gameState.setGameSubState(gl, 0);
				
				for (int i = 13; i < 36; i++) {
					grp.freeAniData(gl, ANI_PLAYER[i]);
				}
				
				for (int i = 1; i < 100; i++) {
					common.player[i].nType = -1;
				}
				
				common.infinityData.nScore += (int)((100000 / nBattleTic) * common.waveData.waveCount);
				
				common.waveData.waveCount++;
				
				loadWaveData(common.waveData.waveCount % 96);
				
				if (common.stageData.Background != common.waveData.BACKGROUND) {
					float x = 0, y2 = 0;
					
					// background animation, GID group and particle resources are laid out per background index
					grp.freeAniData(gl, ANI_BG);
					common.stageData.Background = common.waveData.BACKGROUND;
					ANI_BG = grp.loadAniData(2130968624 + common.stageData.Background, nMapScale);
					
					grp.loadGID(gl, 2130968685 + common.stageData.Background, ANI_BG.nScale);
					grp.setAniGIDGroupID(ANI_BG, 0, 2130968685 + common.stageData.Background);
					
					bgParticleData = grp.loadParticleData(gl, 2130968827 + common.stageData.Background);
					
					switch (common.stageData.Background) {
					case 0:
					case 3:
					case 5:
						x = grp.lcdW + 200;
						y2 = grp.lcdH / 2;
						break;
					case 1:
					case 2:
					case 4:
						x = grp.lcdW / 2;
						break;
					}
					grp.setParticleData(bgParticle, bgParticleData, null, x, y2);
					grp.setParticleData(bgParticle2, bgParticleData2, null, grp.lcdW / 2, 0);
				}
				

				for (int i = 0; i < 15; i++) {
					loadWaveEnemyAni(gl, i);
				}
				
				loadBossAni(gl);
				
				if (common.nBossType != -1) {
					addPlayer(35, false);
					bBossHold = false;
				}
			}
			else if (common.nSubScene >= 1 && common.nSubScene != 3) {
				
				if (grp.bTouchMenuWork) {
					switch (grp.nTouchMenuIdx) {
					case 1:
						gameState.showLoading();
						
						nEffectPoolNum = 0;
						
						gameState.releaseLoading();
						grp.setMovingPopup(gameUIHeaderPopup, -nGameUIHeaderX, nGameUIHeaderX, 1.5f * nScale, 2, 1, 1);
						grp.setMovingPopup(gameUIFooterPopup, -nGameUIFooterX, nGameUIFooterX, 2.0f * nScale, 2, 1, 1);
						grp.setMovingPopup(gameUIItemPopup, grp.lcdW, grp.lcdW / 2, 2.0f * nScale, 2, 1, 0);
						grp.setMovingPopup(levelupHeaderPopup, grp.lcdH / 2, -grp.lcdH / 2, 1.5f * nScale, 2, 1, 0);
						grp.setMovingPopup(levelupFooterPopup, grp.lcdH / 2, grp.lcdH, 1.0f * nScale, 2, 1, 1);

						levelup.nTic = 0;
						gameState.setGameSubScene(null, 3);
						common.player[0].nRealX = 80 * nUnitScale;
									
						bHeroMujuk = true;
						nHeroMujukTic = 100;
						
						gameState.addGold(nAddGold);
						gameState.addGem(nAddGem);
						gameState.addGold(nBounsGold);
						nBounsGold = nAddGem = nAddGold = 0;
						
						gameState.saveInfinityMode();
						gameState.saveBaseData();
						break;
					default:
						break;
					}
					
					sound.playEffectSound(R.raw.mp3_sfx_button, false);
					grp.bTouchMenuWork = false;
				}
				
				grp.getToucButtonIdx();
			}
			break;
		}
		default:
			break;
		}
	}

	SPINSLOT[] spinSlot;
	float nInfinityGameUIScale;
	
	public void drawSpinSlot(GL10 gl, float y) {
		float h = 85 * nInfinityGameUIScale;
		float max = h * 3;
		float w = 100 * nInfinityGameUIScale, h2 = 148 * nInfinityGameUIScale;
		
		for (int i = 0; i < 3; i++) {
			float x = grp.lcdW / 2 + 130 * nInfinityGameUIScale * (i - 1);
		
			grp.setClip(gl, x - w / 2, y - h2 / 2, w, h2);
			
			for (int k = 0; k < 7; k++) {
				grp.drawAniOneFrame(gl, ANI_LEVELUP, x, y + spinSlot[i].y[k], 1, spinSlot[i].type[k]);
			
				if (spinSlot[i].bMove) spinSlot[i].y[k] += spinSlot[i].nMoveLen;
			}

			for (int k = 0; k < 7; k++) {
				if (spinSlot[i].bMove && spinSlot[i].y[k] > max) {
					int nNextIdx = (k + 1) % 7;
					spinSlot[i].y[k] = spinSlot[i].y[nNextIdx] - h;
					
					if (k == 0) {
						if (spinSlot[i].tic.nTic == i * 2) {
							spinSlot[i].bStop = true;
						}
						
						spinSlot[i].tic.nTic++;
					}
				}
			}
			
			grp.reSetClip(gl);
			
			if (spinSlot[i].bMove && spinSlot[i].bStop) {
				spinSlot[i].nMoveLen -= 0.2f * nInfinityGameUIScale;

				if (spinSlot[i].nMoveLen < 8 * nInfinityGameUIScale) {
					spinSlot[i].nMoveLen = 8 * nInfinityGameUIScale;
					if (Math.abs(spinSlot[i].y[0]) < 8 * nInfinityGameUIScale) {
						spinSlot[i].bMove = false;
						
						sound.playSoundWithKey("SFX_38");
						sound.playEffectSound(R.raw.mp3_sfx_38, false);
						
						if (i == 2) {
							sound.playSoundWithKey(bGetItemSpinSlot ? "SFX_40" : "SFX_39");
							sound.playEffectSound(bGetItemSpinSlot ? R.raw.mp3_sfx_40 : R.raw.mp3_sfx_39, false);
						}
					}
				}
			}
		}
	}
	
	public void drawStartGameMessage(GL10 gl) {
		if (startMsgInfo.bDraw) {
			if (common.tutorialDrawData.bWork) {
				startMsgInfo = new CommonHeader.DRAWSCENEINFO();
			}
			else {
				if (common.bInfinity) {
					switch (startMsgInfo.nScene) {
					case 0: {
						if (grp.drawAni(gl, common.ANI_GAMEUI, grp.lcdW / 2, grp.lcdH / 2, 23, startMsgInfo.tic[0])) {
							startMsgInfo.nScene++;
						}
						break;
					}
					case 1: {
						startMsgInfo.nTic++;
						
						grp.drawAniOneFrame(gl, common.ANI_GAMEUI, grp.lcdW / 2, grp.lcdH / 2, 24, 0);
						
						if (startMsgInfo.nTic > 30) {
							startMsgInfo.nScene++;
							startMsgInfo.nTic = 0;
						}
						break;
					}
					case 2: {
						startMsgInfo.nTic++;
						grp.setAlpha(256 - (startMsgInfo.nTic * 256 / 30));
						
						grp.drawAniOneFrame(gl, common.ANI_GAMEUI, grp.lcdW / 2, grp.lcdH / 2, 24, 0);
						
						grp.setAlpha(256);
						
						if (startMsgInfo.nTic > 30) {
							startMsgInfo.nScene++;
							startMsgInfo.nTic = 0;
							
							startMsgInfo = new CommonHeader.DRAWSCENEINFO();
						}
						break;
					}
					default:
						break;
					}
				}
				else {
					grp.setAniSize(0.99f);

					switch (startMsgInfo.nScene) {
					case 0: {
						startMsgInfo.nTic += 2;
						grp.setAlpha(startMsgInfo.nTic);
						
						grp.drawAniOneFrame(gl, ANI_BATTLE_TEMP, grp.lcdW / 2, grp.lcdH / 2, common.stageData.Background + 10, 1);
						grp.drawAniOneFrame(gl, ANI_BATTLE_TEMP, grp.lcdW / 2 - 40 * nFScale, grp.lcdH / 2, 16, 1);
						
						grp.drawAniOneFrame(gl, ANI_BATTLE_TEMP, grp.lcdW / 2 + 110 * nFScale, grp.lcdH / 2 + 30 * nFScale, 17, nNowStage / 10);
						grp.drawAniOneFrame(gl, ANI_BATTLE_TEMP, grp.lcdW / 2 + 180 * nFScale, grp.lcdH / 2 + 30 * nFScale, 17, nNowStage % 10);
						
						grp.setAniColor(255, 255, 255, 255);
						
						if (startMsgInfo.nTic > 255) {
							startMsgInfo.nScene++;
						}
						break;
					}
					case 1: {
						startMsgInfo.nTic -= 2;
						grp.setAlpha(startMsgInfo.nTic);
						
						grp.drawAniOneFrame(gl, ANI_BATTLE_TEMP, grp.lcdW / 2, grp.lcdH / 2, common.stageData.Background + 10, 1);
						grp.drawAniOneFrame(gl, ANI_BATTLE_TEMP, grp.lcdW / 2 - 40 * nFScale, grp.lcdH / 2, 16, 1);
						
						grp.drawAniOneFrame(gl, ANI_BATTLE_TEMP, grp.lcdW / 2 + 110 * nFScale, grp.lcdH / 2 + 30 * nFScale, 17, nNowStage / 10);
						grp.drawAniOneFrame(gl, ANI_BATTLE_TEMP, grp.lcdW / 2 + 180 * nFScale, grp.lcdH / 2 + 30 * nFScale, 17, nNowStage % 10);

						grp.setAniColor(255, 255, 255, 255);
						
						if (startMsgInfo.nTic < 0) {
							grp.setAniSize(0.99f);
							
							startMsgInfo = new CommonHeader.DRAWSCENEINFO();
						}
						break;
					}
					default:
						break;
					}
					
					grp.setAlpha(256);

					grp.setAniSize(1.0f);
				}
			}
		}
	}
	
}
