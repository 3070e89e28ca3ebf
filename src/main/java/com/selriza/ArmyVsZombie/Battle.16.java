package com.selriza.ArmyVsZombie;

import com.cyvotec.LibOpenGL.LibGraphics;
import com.cyvotec.LibOpenGL.LibMedia;

import javax.microedition.khronos.opengles.GL10;

public class Battle {

	LibGraphics grp;
	GameState gameState;
	LibMedia sound;
	Common common;

	float nScale, nFScale;

	LibGraphics.MOVINGPOPUP gameResultPopup;
	LibGraphics.MOVINGPOPUP gameUIHeaderPopup;
	LibGraphics.MOVINGPOPUP gameUIFooterPopup;
	float nGameUIHeaderY, nGameUIFooterY;
	float nMapTempPos;
	int nAddGold, nBounsGold, nBattleTic;
	float nInfinityGameUIScale;
	boolean bHeroNoDamage, bUseSkill, bUseUnit;

	LibGraphics.BOUNCE        BOUNCE_ETC0;
	LibGraphics.ANIMATIONINFO ANI_BATTLE_TEMP;
	byte[]       nHeroTempSkillSlotIdx;

	public void drawSceneGameTutorial(GL10 gl) {

		float aa;
		float dx, dy, wave;

		if(common.bInfinity==true){
			if(common.userData.bTutorial==true){

				dx = 0; dy = 0;

				grp.setColor(0xffffff); grp.fntSetSize(0.65f);

				switch(common.tutorialDrawData.nNum){
				case 0:
					dx = grp.lcdW/2-100*nInfinityGameUIScale; dy = grp.lcdH/2-150*nInfinityGameUIScale;                     common.tutorialDrawData.ticker3.nTic = 10;
					break;

				case 1:
					dx = grp.lcdW/2; dy = grp.lcdH/2+100*nInfinityGameUIScale;                                  common.tutorialDrawData.ticker3.nTic = 11;
					break;

				case 2:
					dx = grp.lcdW/2+200*nInfinityGameUIScale; dy = grp.lcdH/2-120*nInfinityGameUIScale;                     common.tutorialDrawData.ticker3.nTic = 12;
					break;

				case 3:
					dx = grp.lcdW/2; dy = grp.lcdH/2-110*nInfinityGameUIScale;                                     common.tutorialDrawData.ticker3.nTic = 12;
					break;

				case 4:
				case 5:
					dx = grp.lcdW/2; dy = grp.lcdH/2-100*nInfinityGameUIScale;                                    common.tutorialDrawData.ticker3.nTic = 13;
					break;
				}

				common.tutorialDrawData.nTic++;
				if(common.tutorialDrawData.nTic%20<10) aa = dy+(common.tutorialDrawData.nTic%10/2);
				else aa = dy+5-(common.tutorialDrawData.nTic%10/2);

				switch(common.tutorialDrawData.scene){
				case 0:
					grp.setAlpha(256);

					common.tutorialDrawData.ticker2.nTic++;
					if(common.tutorialDrawData.ticker2.nTic>=60){
						common.tutorialDrawData.ticker2.nTic = 0; common.tutorialDrawData.scene = 1; common.tutorialDrawData.nTic = 0;
					}
					break;

				case 1:
					grp.setAlpha(256);

					common.tutorialDrawData.ticker2.nTic++;
					if(common.tutorialDrawData.ticker2.nTic>=200){
						common.tutorialDrawData.ticker2.nTic = 0; common.tutorialDrawData.scene = 2; common.tutorialDrawData.nTic = 0;
					}
					break;

				case 2:
					grp.setAlpha(256);

					common.tutorialDrawData.ticker2.nTic++;
					if(common.tutorialDrawData.ticker2.nTic>=40){
						common.tutorialDrawData.nNum++; common.tutorialDrawData.ticker2.nTic = 0; common.tutorialDrawData.scene = 0; common.tutorialDrawData.nTic = 0;
						common.tutorialDrawData.ticker4.nTic = 0;
						if(common.tutorialDrawData.nNum==6) common.userData.bTutorial = false;
					}
					break;
				}

				grp.drawAniOneFrame(gl, common.ANI_COMMON, dx, aa, 0, common.tutorialDrawData.ticker3.nTic);
				grp.drawString(gl, dx, aa-40*nInfinityGameUIScale, common.strDataInfinity.str[common.tutorialDrawData.nNum+150], 17);

				grp.setAlpha(256);
			}
		}else{
			if(common.tutorialDrawData.bWork==true){

				grp.setColor(0xffffff); grp.fntSetSize(0.65f);

				switch(common.tutorialDrawData.scene){
				case 0:
				case 1:
				case 2:

					if(common.tutorialDrawData.scene==2){
						grp.setAlpha(256);

						common.tutorialDrawData.ticker2.nTic++;
						if(common.tutorialDrawData.ticker2.nTic>=40){
							common.tutorialDrawData.nNum++; common.tutorialDrawData.ticker2.nTic = 0; common.tutorialDrawData.scene = 0; common.tutorialDrawData.nTic = 0;
							common.tutorialDrawData.ticker4.nTic = 0;

							if(common.nGameState==2) common.tutorialDrawData = new LibGraphics.SUBDRAWDATA();
						}
					}else if(common.tutorialDrawData.scene==0){
						grp.setAlpha(256);

						common.tutorialDrawData.ticker2.nTic++;
						if(common.tutorialDrawData.ticker2.nTic>=60){
							common.tutorialDrawData.ticker2.nTic = 0; common.tutorialDrawData.scene = 1; common.tutorialDrawData.nTic = 0;
						}
					}

					// vertical bobbing offset shared by every hint drawn below
					if(common.tutorialDrawData.nTic%20<10) wave = (common.tutorialDrawData.nTic%10/2);
					else                          wave = 5-(common.tutorialDrawData.nTic%10/2);
					common.tutorialDrawData.nTic++;

					if(common.tutorialDrawData.nNum==0){
						if(common.nGameState==2){
							dx = grp.lcdW/2-320*nScale; dy = grp.lcdH/2+wave+140*nScale;

							grp.drawAniOneFrame(gl, common.ANI_COMMON, dx+120*nScale, dy, 0, 1);
							grp.drawString(gl, dx+100*nScale, dy-100*nScale, common.strDataTutorial.str[8], 17);

							dx = grp.lcdW/2+90*nScale; dy = grp.lcdH/2+wave-80*nScale;

							grp.drawAniOneFrame(gl, common.ANI_COMMON, dx+120*nScale, dy, 0, 9);
							grp.drawString(gl, dx+120*nScale, dy-60*nScale, common.strDataTutorial.str[9], 17);

							common.tutorialDrawData.ticker4.nTic++;
							if(common.tutorialDrawData.ticker4.nTic==300) common.tutorialDrawData.scene = 2;
						}else{
							dx = common.player[1].nRealX-nMapTempPos; dy = common.player[1].nRealY+wave-50*nScale;

							grp.drawAniOneFrame(gl, common.ANI_COMMON, dx+120*nScale, dy, 0, 0);
							grp.drawString(gl, dx+120*nScale, dy-80*nScale, common.strDataTutorial.str[0], 17);

							common.tutorialDrawData.ticker4.nTic++;
							if(common.tutorialDrawData.ticker4.nTic==300) common.tutorialDrawData.scene = 2;
						}
					}else if(common.tutorialDrawData.nNum==1 || common.tutorialDrawData.nNum==2){
						dx = grp.lcdW/2-320*nScale;

						dy = grp.lcdH/2+wave;
						grp.drawAniOneFrame(gl, common.ANI_COMMON, dx+120*nScale, dy, 0, 1);
						grp.drawString(gl, dx+100*nScale, dy-85*nScale, common.strDataTutorial.str[1], 17);

						dx = grp.lcdW/2+120*nScale;

						dy = grp.lcdH/2+wave;
						grp.drawAniOneFrame(gl, common.ANI_COMMON, dx+120*nScale, dy, 0, 2);
						grp.drawString(gl, dx+100*nScale, dy-85*nScale, common.strDataTutorial.str[2], 17);
						if(common.tutorialDrawData.nNum==2){
							common.tutorialDrawData.ticker4.nTic++;
							if(common.tutorialDrawData.ticker4.nTic==120){
								common.tutorialDrawData.scene = 2;

								addPlayer(13, false, -1, -1); sortObj();
							}
						}
					}else if(common.tutorialDrawData.nNum==3){
						dx = grp.lcdW/2+24*nScale; dy = grp.lcdH/2+wave-100*nScale;

						grp.drawAniOneFrame(gl, common.ANI_COMMON, dx, dy, 0, 3);
						grp.drawString(gl, dx-24*nScale, dy-80*nScale, common.strDataTutorial.str[3], 17);
					}else if(common.tutorialDrawData.nNum==4){
						dx = grp.lcdW/2-320*nScale;

						dy = grp.lcdH/2+wave+200*nScale;
						grp.drawAniOneFrame(gl, common.ANI_COMMON, dx+120*nScale, dy, 0, 4);
						grp.drawString(gl, dx+100*nScale, dy-85*nScale, common.strDataTutorial.str[4], 17);

						dx = grp.lcdW/2+120*nScale;

						dy = grp.lcdH/2+wave+200*nScale;
						grp.drawAniOneFrame(gl, common.ANI_COMMON, dx+120*nScale, dy, 0, 5);
						grp.drawString(gl, dx+100*nScale, dy-85*nScale, common.strDataTutorial.str[5], 17);

						common.tutorialDrawData.ticker4.nTic++;
						if(common.tutorialDrawData.ticker4.nTic==300) common.tutorialDrawData.scene = 2;
					}else if(common.tutorialDrawData.nNum==5){
						dx = grp.lcdW/2+200*nScale; dy = grp.lcdH/2+wave;

						grp.drawAniOneFrame(gl, common.ANI_COMMON, dx, dy, 0, 9);
						grp.drawString(gl, dx, dy-65*nScale, common.strDataTutorial.str[6], 17);

						common.tutorialDrawData.ticker4.nTic++;
						if(common.tutorialDrawData.ticker4.nTic==300) common.tutorialDrawData.scene = 2;
					}else if(common.tutorialDrawData.nNum==6){
						dx = grp.lcdW/2+24*nScale; dy = grp.lcdH/2+wave-100*nScale;

						grp.drawAniOneFrame(gl, common.ANI_COMMON, dx, dy, 0, 3);
						grp.drawString(gl, dx-24*nScale, dy-85*nScale, common.strDataTutorial.str[7], 17);

						common.tutorialDrawData.ticker4.nTic++;
						if(common.tutorialDrawData.ticker4.nTic==300) common.tutorialDrawData = new LibGraphics.SUBDRAWDATA();
					}

					grp.setAlpha(256);

					break;
				}
			}
		}
	}

	public void drawSceneGameWON(GL10 gl){

		float dx, dy;
		int aa;

		dy = grp.lcdH/2+70*nScale;

		drawBG(gl); drawAllPlayerNormalGame(gl);

		switch(common.nScene){
		case 0:
			drawGAMEUI(gl, true);

			if(gameUIHeaderPopup.bWork==false && gameUIFooterPopup.bWork==false){

				if(common.userData.getStage()==1) gameState.calAchievement(0);
				if(bUseUnit==false) gameState.calAchievement(2);
				if(bUseSkill==false) gameState.calAchievement(3);
				if(bHeroNoDamage==true) gameState.calAchievement(5);

				common.nScene++;
				common.menuTicker[19].nTic = 0;

				grp.setMovingPopup(gameUIHeaderPopup,     nGameUIHeaderY, -nGameUIHeaderY*4, 0.50f*nScale, 2.0f, 1.0f, 0);
				grp.setMovingPopup(gameUIFooterPopup,     nGameUIFooterY, grp.lcdH+100*nScale, 0.50f*nScale, 2.0f, 1.0f, 1);
				grp.setMovingPopup(gameResultPopup,       -grp.lcdW, grp.lcdW/2, 3.0f*nScale, 2.0f, 0.50f, 1);

				gameWonProc(gl);

				for(aa = 0; aa < 28; aa++){
					if(common.userData.getStage()==common.heroData[aa].UNLOCK_STAGE && common.userData.getHeroOpen(aa)==false){
						common.nOpenUnit[0] = aa; common.userData.setHeroOpen(aa, true); common.bResultShowOpenMessage = true;
						break;
					}
				}
				for(aa = 0; aa < 35; aa++){
					if(common.userData.getStage()==common.unitData[aa].UNLOCK_STAGE && common.userData.getUnitOpen(aa)==false){
						common.nOpenUnit[1] = aa; common.userData.setUnitOpen(aa, true); common.bResultShowOpenMessage = true;
						break;
					}
				}

				aa = common.stageData.ClearTime[2]-nBattleTic;
				if(aa<0) aa = 1;

				if(common.nBossType!=-1) aa = aa+5000;

				if(common.userData.stageScore[common.userData.getStage()]<aa){
					int total = 0;
					short chapter;

					chapter = common.stagePosData[common.userData.getStage()].chapter;

					common.userData.stageScore[common.userData.getStage()] = aa;

					for(aa = 0; aa < 6; aa++){
						common.userData.chapterScore[aa] = 0;
					}
					for(aa = 0; aa < 77; aa++){
						common.userData.chapterScore[common.stagePosData[aa].chapter] += common.userData.stageScore[aa];
					}
					for(aa = 0; aa < 6; aa++){
						total += common.userData.chapterScore[aa];
					}
				}

				if(common.userData.getStage()==76) common.userData.stageAllClear = true;

				gameState.saveBaseData();
				grp.resetTicker(common.menuTicker[11]);

				sound.playEffectSound(R.raw.mp3_sfx_20, false);
			}

			break;

		case 1:
			dx = grp.movingPopupProc2(gameResultPopup);
			grp.drawAniOneFrame(gl, ANI_BATTLE_TEMP, dx, dy, 1, 0);
			grp.drawAni(gl, ANI_BATTLE_TEMP, dx, dy, 21, common.menuTicker[11]);
			grp.drawAniOneFrame(gl, ANI_BATTLE_TEMP, dx, dy, 1, 1);

			grp.drawNumber(gl, dx-20*nScale, dy-110*nFScale, nBattleTic, 16, ANI_BATTLE_TEMP, 7, 30*nFScale, 50*nFScale);
			grp.drawNumber(gl, dx-20*nScale, dy-60*nFScale, nAddGold, 16, ANI_BATTLE_TEMP, 7, 30*nFScale, 50*nFScale);
			grp.drawNumber(gl, dx-20*nScale, dy-10*nFScale, nBounsGold, 16, ANI_BATTLE_TEMP, 7, 30*nFScale, 50*nFScale);
			grp.drawNumber(gl, dx-20*nScale, dy+40*nFScale, nBounsGold+nAddGold, 16, ANI_BATTLE_TEMP, 7, 30*nFScale, 50*nFScale);

			common.menuTicker[19].nTic++; if((40-common.menuTicker[19].nTic)*0.1F>1.0f){
				grp.setAniSize((40-common.menuTicker[19].nTic)*0.10f); grp.setBounce(BOUNCE_ETC0, 0.010f, 0.005f);
			}else{
				grp.setAniSize(1.0f+BOUNCE_ETC0.nNow); grp.bounceProc(BOUNCE_ETC0);
			}
			grp.drawAniOneFrame(gl, ANI_BATTLE_TEMP, grp.lcdW/2, grp.lcdH/2+60*nFScale, 0, 1);
			grp.setAniSize(1.0f);

			grp.resetButton(); grp.drawButton(gl, ANI_BATTLE_TEMP, 2, 0, 1, dx, dy, 0, false);
			grp.drawButton(gl, ANI_BATTLE_TEMP, 2, 2, 3, dx, dy, 0, false);

			if(grp.bTouchMenuWork==true){
				switch(grp.nTouchMenuIdx){
				case 0:
					common.skillSlotData[0].nType = nHeroTempSkillSlotIdx[0];
					common.skillSlotData[1].nType = nHeroTempSkillSlotIdx[1];

					if(common.userData.getStage()==1){
						common.tutorialDrawData = new LibGraphics.SUBDRAWDATA();
						common.tutorialDrawData.bWork = false;
					}

					initGame(); gameState.setGameSubState(gl, 0);
					break;

				case 1:
					common.skillSlotData[0].nType = nHeroTempSkillSlotIdx[0];
					common.skillSlotData[1].nType = nHeroTempSkillSlotIdx[1];

					gameState.saveBaseData();

					gameState.setGameState(gl, 2);
					gameState.setGameScene(gl, 999);

					if(common.userData.getStage()==76) gameState.setGameScene(gl, 997);

					if(common.userData.getStage()==1){
						common.tutorialDrawData = new LibGraphics.SUBDRAWDATA();
						common.tutorialDrawData.bWork = true;
					}

					grp.flush(gl); freeRes(gl);
					break;
				}

				sound.playEffectSound(R.raw.mp3_sfx_button, false);

				grp.bTouchMenuWork = false;
			}

			grp.getToucButtonIdx();
			break;
		}
	}

}
