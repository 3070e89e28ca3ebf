package com.selriza.ArmyVsZombie;

import com.cyvotec.LibOpenGL.LibGraphics;
import com.cyvotec.LibOpenGL.LibMath;
import com.cyvotec.LibOpenGL.LibMedia;

import javax.microedition.khronos.opengles.GL10;

public class Battle {
	Common common;
	LibGraphics grp;
	GameState gameState;
	LibMedia sound;

	LibGraphics.SUBDRAWDATA heroBombingDrawData;
	CommonHeader.PLAYERINFO heroMachine;
	boolean bShowHeroMachine;
	LibGraphics.ANIMATIONINFO[] ANI_PLAYER;

	// hero machine
	byte nHeroMachineScene, nHeroMachineScene2;
	int nHeroMachineTic;
	float nGameScreenW;
	float nMapMaxW, nMapScreenPosX;
	float nUnitScale;
	float nScale;

	public void drawHeroSkill(GL10 gl) {
		// ************************************************
		// Hero Bombing
		if (heroBombingDrawData.bWork) {
			// hit points of the bombing: { x, y, tick of the hit }
			int[][] bombingHitArea = new int[20][];
			bombingHitArea[0] = new int[] { 27, 274, 0 };
			bombingHitArea[1] = new int[] { 50, 300, 5 };
			bombingHitArea[2] = new int[] { 105, 400, 15 };
			bombingHitArea[3] = new int[] { 155, 270, 25 };
			bombingHitArea[4] = new int[] { 198, 313, 35 };
			bombingHitArea[5] = new int[] { 248, 280, 45 };
			bombingHitArea[6] = new int[] { 235, 401, 55 };
			bombingHitArea[7] = new int[] { 285, 351, 65 };
			bombingHitArea[8] = new int[] { 382, 282, 75 };
			bombingHitArea[9] = new int[] { 422, 402, 85 };
			bombingHitArea[10] = new int[] { 446, 264, 90 };
			bombingHitArea[11] = new int[] { 506, 350, 100 };
			bombingHitArea[12] = new int[] { 546, 395, 105 };
			bombingHitArea[13] = new int[] { 576, 405, 115 };
			bombingHitArea[14] = new int[] { 600, 276, 120 };
			bombingHitArea[15] = new int[] { 650, 350, 130 };
			bombingHitArea[16] = new int[] { 722, 410, 135 };
			bombingHitArea[17] = new int[] { 732, 300, 145 };
			bombingHitArea[18] = new int[] { 746, 282, 150 };
			bombingHitArea[19] = new int[] { 756, 410, 155 };

			float pX = heroBombingDrawData.ticker3.nTic - nMapMaxW + nGameScreenW + nMapScreenPosX;

			switch (heroBombingDrawData.scene) {
			case 18: {
				if (heroBombingDrawData.nNum == 0) {
					// wait some time before next task
					if (common.nGameSubState == 0) {
						heroBombingDrawData.nTic += 1.0F;
						if (heroBombingDrawData.nTic == 80.0F) {
							heroBombingDrawData.nNum++;
						}
					}
					break;
				}
				grp.drawAni(gl, ANI_PLAYER[12], pX, heroBombingDrawData.ticker3.nDelay, 11, heroMachine.ticker);
				if (common.nGameSubState == 0) {
					// Hero Bombing Moving
					LibGraphics.ANITICKER ticker3 = heroBombingDrawData.ticker3;
					ticker3.nTic = (int) (ticker3.nTic + 20.0F * nUnitScale);
					if (pX > grp.lcdW + 200.0F * nUnitScale) {
						heroBombingDrawData.scene = 19;
						grp.resetTicker(heroBombingDrawData.ticker);
						grp.resetTicker(heroBombingDrawData.ticker3);
						sound.playSoundWithKey("SFX_17");
						sound.playEffectSound(R.raw.mp3_sfx_17, false);
					}
				}
				break;
			}
			case 19:
				if (common.nGameSubState == 0) {
					for (int i = 0; i < 20; i++) {
						if (heroBombingDrawData.ticker.nTic == bombingHitArea[i][2]) {
							addEffectUnitHit(common.player[0].nRealX + (bombingHitArea[i][0] + 80) * nScale,
									bombingHitArea[i][1] * nScale, 0, 12);
							if (i == 9) {
								heroBombingDrawData.bWork = false;
								for (int nTarget = 0; nTarget < 100; nTarget++) {
									if (!common.player[nTarget].bMyTeam && common.player[nTarget].nMotion != 3
											&& common.player[nTarget].nType != -1) {
										int totalHP = gameState.getHeroNormalAtt0(5,
												common.userData.getHeroLevel(5), nTarget);
										addHPByHero(nTarget, -totalHP);
										// energy gauge hit
										if (nTarget == 2) {
											addEnergyBar(1, -totalHP);
										}
										if (common.player[nTarget].nHP == 0) {
											setPlayerMotion(nTarget, 3);
										}
									}
								}
							}
						}
					}
					heroBombingDrawData.ticker.nTic++;
				}
				break;
			default:
				break;
			}
		}

		// ************************************************
		// draw Hero Machine
		if (bShowHeroMachine) {
			if (common.bInfinity) {
				common.infinitySlotData[8].nCoolTime = 0;
			}
			float pX = heroMachine.nScreenX - nMapMaxW + nGameScreenW + nMapScreenPosX;
			switch (nHeroMachineScene) {
			case 15: {
				// Hero Machine Drop
				if (nHeroMachineScene2 == 0) {
					// wait some time before next task
					if (common.nGameSubState == 0) {
						nHeroMachineTic++;
						if (nHeroMachineTic == 50) {
							nHeroMachineScene2++;
						}
					}
					break;
				}
				grp.drawAni(gl, ANI_PLAYER[12], pX, heroMachine.nRealY, 15, heroMachine.ticker);
				if (common.nGameSubState == 0) {
					// Hero Machine Moving
					heroMachine.nScreenX += 5.0F;
					if (heroMachine.nScreenX > heroMachine.nRealX) {
						nHeroMachineScene = 16;
						grp.resetTicker(heroMachine.ticker);
						grp.resetTicker(heroMachine.playerTicker[0]);

						// play sfx
						sound.playSoundWithKey("SFX_19");
						sound.playEffectSound(R.raw.mp3_sfx_19, false);
					}
				}
				break;
			}
			case 16: {
				if (common.nGameSubState == 0) {
					float heroMachineCollX = heroMachine.nRealX + grp.getAreaX(ANI_PLAYER[12], 14, 0, 0);
					int heroMachineCollW = grp.getAreaW(ANI_PLAYER[12], 14, 0, 0);
					if (grp.getFrameInfo(ANI_PLAYER[12], 14, heroMachine.ticker.nTic, 3) == 1) {
						addEffectUnitHit(heroMachineCollW / 8 * (LibMath.rnd(5) + 1) + heroMachineCollX,
								heroMachine.nRealY, 12, 11);
						for (int i = 0; i < 100; i++) {
							if (!common.player[i].bMyTeam && common.player[i].nMotion != 3
									&& common.player[i].nType != -1
									&& LibMath.isCollision(common.player[i].nRealX, heroMachineCollX,
											heroMachineCollW + heroMachineCollX)) {
								int totalHP = gameState.getHeroNormalAtt0(6, common.userData.getHeroLevel(6), i);
								addHPByHero(i, -totalHP);
								// energy gauge hit
								if (i == 2) {
									addEnergyBar(1, -totalHP);
								}
								if (common.player[i].nHP == 0) {
									setPlayerMotion(i, 3);
								}
							}
						}
						heroMachine.playerTicker[0].nTic++;
						if (heroMachine.playerTicker[0].nTic > 9) {
							nHeroMachineScene = 17;
							grp.resetTicker(heroMachine.playerTicker[0]);
						}
					}
				}
				grp.drawAni(gl, ANI_PLAYER[12], pX, heroMachine.nRealY, 14, heroMachine.ticker);
				break;
			}
			case 17: {
				// Hero Machine leaves while rising
				grp.drawAni(gl, ANI_PLAYER[12], pX, heroMachine.nRealY, 15, heroMachine.ticker);
				if (common.nGameSubState == 0) {
					heroMachine.nScreenX += 5.0F;
					heroMachine.playerTicker[0].nTic++;
					if (heroMachine.playerTicker[0].nTic % 4 == 0) {
						heroMachine.nRealY -= 4.0F;
					}
					if (heroMachine.playerTicker[0].nTic > 100) {
						nHeroMachineScene = 16;
						grp.resetTicker(heroMachine.ticker);
						grp.resetTicker(heroMachine.playerTicker[0]);
						bShowHeroMachine = false;
					}
				}
				break;
			}
			default:
				break;
			}
		}
	}
}
