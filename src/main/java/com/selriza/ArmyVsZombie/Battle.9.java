package com.selriza.ArmyVsZombie;
import com.cyvotec.LibOpenGL.LibGraphics;
import com.cyvotec.LibOpenGL.LibMath;
import com.cyvotec.LibOpenGL.LibMedia;

import javax.microedition.khronos.opengles.GL10;

public class Battle {
	Common common;
	GameState gameState;
	LibGraphics grp;
	LibMedia sound;

	int nAddGold;
	int nAddGem;

	float nScale;
	float nInfinityGameUIScale;

    int nMaxOilTank;
    int nNowOilTank;

	float nEnergyBarX;

	float nMapMaxW;
	float nMapTempPos;

	boolean bWorkMine;

    LibGraphics.MOVINGPOPUP gameUIFooterPopup;
    LibGraphics.SUBDRAWDATA skillProtectShell;

    LibGraphics.ANIMATIONINFO[] ANI_PLAYER;
    LibGraphics.ANITICKER[] headerUITicker;

	COINDATA[] coinPool;
    CommonHeader.ONEPARTSITEMINFO[] dropPowerPartsInfo;

	public void drawCoin(GL10 gl, int nIndex) {

		float TMP_REAL_X = coinPool[nIndex].nRealX - nMapTempPos;
		int aniArray = 0;

		coinSwitch:
		switch (coinPool[nIndex].nType) {

			case 0:
				switch (coinPool[nIndex].nScene) {

					case 0:
						if (grp.drawAni(gl, ANI_PLAYER[11], TMP_REAL_X, coinPool[nIndex].nRealY, 31, coinPool[nIndex].ticker)) {

							coinPool[nIndex].nScene++;
							coinPool[nIndex].nTic = 0;
						}
						break;

					case 1:

						if (common.nGameSubState == 0) {
							coinPool[nIndex].nTic++;
						}

						if (coinPool[nIndex].nTic < 120) {

							grp.drawAni(gl, ANI_PLAYER[11], TMP_REAL_X, coinPool[nIndex].nRealY, 32, coinPool[nIndex].ticker);
						}
						else {

							if (coinPool[nIndex].nTic >= 150) {

								deleteCoin(nIndex);
								break;
							}

							grp.drawAni(gl, ANI_PLAYER[11], TMP_REAL_X, coinPool[nIndex].nRealY, 36, coinPool[nIndex].ticker);
						}

						float nCX = coinPool[nIndex].nRealX + grp.getAreaX(ANI_PLAYER[11], 32, aniArray, 0);
						float nCW = grp.getAreaW(ANI_PLAYER[11], 32, aniArray, 0);

						if (LibMath.isCollision(common.player[0].nRealX, nCX, nCX + nCW)) {

							nAddGold += coinPool[nIndex].nCoinAddNum;

							sound.playSoundWithKey("SFX_22");
							sound.playEffectSound(R.raw.mp3_sfx_22,false);

							addEffectUnitHit(TMP_REAL_X, coinPool[nIndex].nRealY, 0, 281);
							addEffectUnitHit(TMP_REAL_X, coinPool[nIndex].nRealY, coinPool[nIndex].nCoinAddNum, 279);

							grp.resetTicker(coinPool[nIndex].ticker);
							deleteCoin(nIndex);
						}

						break;
				}

				break;

			case 1:

				switch (coinPool[nIndex].nScene) {

					case 0:

						if (grp.drawAni(gl, ANI_PLAYER[11], TMP_REAL_X, coinPool[nIndex].nRealY, 28, coinPool[nIndex].ticker)) {
							coinPool[nIndex].nScene++;
							coinPool[nIndex].nTic = 0;
						}

						break;

					case 1:

						if (common.nGameSubState == 0) {
							coinPool[nIndex].nTic++;
						}

						if (coinPool[nIndex].nTic < 220) {

							grp.drawAni(gl, ANI_PLAYER[11], TMP_REAL_X, coinPool[nIndex].nRealY, 29, coinPool[nIndex].ticker);
						}
						else {

							if (coinPool[nIndex].nTic >= 250) {

								deleteCoin(nIndex);
								break;
							}

							grp.drawAni(gl, ANI_PLAYER[11], TMP_REAL_X, coinPool[nIndex].nRealY, 35, coinPool[nIndex].ticker);
						}

						float nCX = coinPool[nIndex].nRealX + grp.getAreaX(ANI_PLAYER[11], 29, aniArray, 0);
						float nCW = grp.getAreaW(ANI_PLAYER[11], 29, aniArray, 0);

						if (LibMath.isCollision(common.player[0].nRealX, nCX, nCX + nCW)) {

							sound.playSoundWithKey("SFX_25");
							sound.playEffectSound(R.raw.mp3_sfx_25,false);

							addEnergyBar(2, coinPool[nIndex].nCoinAddNum);
							deleteCoin(nIndex);

							addEffectUnitHit(TMP_REAL_X, coinPool[nIndex].nRealY, 0, 282);
							addEffectUnitHit(TMP_REAL_X, coinPool[nIndex].nRealY, coinPool[nIndex].nCoinAddNum, 278);

							nNowOilTank += coinPool[nIndex].nCoinAddNum;

							if (nNowOilTank > nMaxOilTank) {
								nNowOilTank = nMaxOilTank;
							}
						}

						break;
				}
				break;

			case 2:
				switch (coinPool[nIndex].nScene) {

					case 0:
						grp.drawAni(gl, ANI_PLAYER[11], TMP_REAL_X, coinPool[nIndex].nRealY, 22, coinPool[nIndex].ticker);

						float nCX = coinPool[nIndex].nRealX + grp.getAreaX(ANI_PLAYER[11], 22, aniArray, 0);
						float nCW = grp.getAreaW(ANI_PLAYER[11], 22, aniArray, 0);

						if (LibMath.isCollision(common.player[0].nRealX, nCX, nCX + nCW)) {

							addEnergyBar(2, coinPool[nIndex].nCoinAddNum);
							deleteCoin(nIndex);
							addEffectUnitHit(TMP_REAL_X, coinPool[nIndex].nRealY, 0, 280);

							nNowOilTank += coinPool[nIndex].nCoinAddNum;

							sound.playSoundWithKey("SFX_25");
							sound.playEffectSound(R.raw.mp3_sfx_25,false);

							if (nNowOilTank > nMaxOilTank) {
								nNowOilTank = nMaxOilTank;
							}
						}

						break;
				}
				break;

			case 3:
				switch (coinPool[nIndex].nScene) {
					case 0:
						grp.drawAni(gl, ANI_PLAYER[11], TMP_REAL_X, coinPool[nIndex].nRealY, 46, coinPool[nIndex].ticker);

						if ((coinPool[nIndex].nTic % 10) == 0) {

							float nCX2 = coinPool[nIndex].nRealX + grp.getAreaX(ANI_PLAYER[11], 46, aniArray, 0);
							float nCW2 = grp.getAreaW(ANI_PLAYER[11], 46, aniArray, 0);

							for (int j = 0; j < 100; j++) {
								if (common.player[j].bMyTeam == false && common.player[j].nMotion != 3) {
									if (common.player[j].nType != -1) {
										if (LibMath.isCollision(common.player[j].nRealX, nCX2, nCX2 + nCW2)) {
											coinPool[nIndex].nScene++;
											coinPool[nIndex].nTic = 0;
											grp.resetTicker(coinPool[nIndex].ticker);
											sound.playSoundWithKey("SFX_30");
											sound.playEffectSound(R.raw.mp3_sfx_30,false);
											break;
										}
									}
								}
							}
						}

						if (common.nGameSubState == 0) {
							coinPool[nIndex].nTic++;
						}

						break;

					case 1:

						grp.drawAni(gl, ANI_PLAYER[11], TMP_REAL_X, coinPool[nIndex].nRealY, 47, coinPool[nIndex].ticker);

						if (common.nGameSubState == 0) {
							coinPool[nIndex].nTic++;

							if (coinPool[nIndex].nTic > 20) {
								bWorkMine = false;

								float
								nCX2 = coinPool[nIndex].nRealX + grp.getAreaX(ANI_PLAYER[11], 46, aniArray, 1);
								float nCW2 = grp.getAreaW(ANI_PLAYER[11], 46, aniArray, 1);

								for (int j = 0; j < 100; j++) {

									if (common.player[j].bMyTeam == false && common.player[j].nMotion != 3) {
										
										if (common.player[j].nType != -1) {
											
											if (LibMath.isCollision(common.player[j].nRealX, nCX2, nCX2 + nCW2)) {
												
												int nDmg = gameState.getHeroNormalAtt0(4, common.userData.getHeroLevel(4), j);

												addHPByHero(j, -nDmg);

												if (j == 2) {
													addEnergyBar(1, -nDmg);
												}

												if (common.player[j].nHP == 0) {
													
													setPlayerMotion(j, 3);
												}
												else {
													
													if ((LibMath.rnd(100) < 5)) {
														
														if (j > 2) {

															setPlayerMotion(
															j,
															(common.unitData[common.player[j].nType].KNOCKBACK == 0) ? 20 : 21);
														}
													}
												}
											}
										}
									}
								}

								addEffectUnitHit(coinPool[nIndex].nRealX, coinPool[nIndex].nRealY, 0, 2);
								deleteCoin(nIndex);
							}
						}

						break;
				}
				break;

			case 5: // Power Part Item
				switch (coinPool[nIndex].nScene) {

					case 0: // 파츠 등장
						grp.drawAniOneFrame(gl, common.ANI_GAMEUI, TMP_REAL_X, coinPool[nIndex].nRealY, 15, (dropPowerPartsInfo[coinPool[nIndex].nCoinAddNum].GRADE + (dropPowerPartsInfo[coinPool[nIndex].nCoinAddNum].PART * 3)));

						if (grp.drawAni(gl, common.ANI_GAMEUI, TMP_REAL_X, coinPool[nIndex].nRealY, 14, coinPool[nIndex].ticker)) {
							coinPool[nIndex].nScene++;
							coinPool[nIndex].nTic = 0;
						}

						break;
						
					case 1: // 파츠 보유 중
						grp.drawAniOneFrame(gl, common.ANI_GAMEUI, TMP_REAL_X, coinPool[nIndex].nRealY, 15, (dropPowerPartsInfo[coinPool[nIndex].nCoinAddNum].GRADE + (dropPowerPartsInfo[coinPool[nIndex].nCoinAddNum].PART * 3)));

						if (common.nGameSubState == 0) {
							coinPool[nIndex].nTic++;

							if (coinPool[nIndex].nTic > 150) {
								coinPool[nIndex].nScene++;
								coinPool[nIndex].nTic = 0;
							}
						}
						
						break;
						
					case 2: // 파츠 사라지는 중

						//사라질 때 깜빡임
						if(coinPool[nIndex].nTic % 4 < 3)
							grp.drawAniOneFrame(gl, common.ANI_GAMEUI, TMP_REAL_X, coinPool[nIndex].nRealY, 15, (dropPowerPartsInfo[coinPool[nIndex].nCoinAddNum].GRADE + (dropPowerPartsInfo[coinPool[nIndex].nCoinAddNum].PART * 3)));
											
						if (common.nGameSubState == 0) {
							coinPool[nIndex].nTic++;

							if (coinPool[nIndex].nTic > 50) {
								dropPowerPartsInfo[coinPool[nIndex].nCoinAddNum].PART = -1;
								deleteCoin(nIndex);
								break coinSwitch;
							}
						}
						
						break;
				}
				if(coinPool[nIndex].nScene > 0) {
					float _X = coinPool[nIndex].nRealX - 30 * nInfinityGameUIScale;
					float _W = 60 * nInfinityGameUIScale;
					
					if(LibMath.isCollision(common.player[0].nRealX, _X, _X + _W)) {
						if(gameState.addPowerParts(dropPowerPartsInfo[coinPool[nIndex].nCoinAddNum])) {
							sound.playSoundWithKey("SFX_22");
							sound.playEffectSound(R.raw.mp3_sfx_22,false);
							addGetPartsInfo(dropPowerPartsInfo[coinPool[nIndex].nCoinAddNum].NAME_STRING_IDX, dropPowerPartsInfo[coinPool[nIndex].nCoinAddNum].GRADE);
							dropPowerPartsInfo[coinPool[nIndex].nCoinAddNum].PART = -1;
							deleteCoin(nIndex);
						}
					}
				}
				break;

				case 6: // Gem
					switch(coinPool[nIndex].nScene)
					{
						case 0:
							if(grp.drawAni(gl, common.ANI_GAMEUI, TMP_REAL_X, coinPool[nIndex].nRealY, 27, coinPool[nIndex].ticker))
							{
								coinPool[nIndex].nScene++;
								coinPool[nIndex].nTic = 0;
								grp.resetTicker(coinPool[nIndex].ticker);
							}
							break;
						case 1:
							grp.drawAni(gl, common.ANI_GAMEUI, TMP_REAL_X, coinPool[nIndex].nRealY, 28, coinPool[nIndex].ticker);
							if (common.nGameSubState == 0) {
								coinPool[nIndex].nTic++;
								if(coinPool[nIndex].nTic > 150) {
									coinPool[nIndex].nScene++;
									coinPool[nIndex].nTic = 0;
									grp.resetTicker(coinPool[nIndex].ticker);
								}
							}
							break;
						case 2:
							grp.drawAni(gl, common.ANI_GAMEUI, TMP_REAL_X, coinPool[nIndex].nRealY, 29, coinPool[nIndex].ticker);
							if (common.nGameSubState == 0) {
								coinPool[nIndex].nTic++;
								if(coinPool[nIndex].nTic > 50) {
									dropPowerPartsInfo[coinPool[nIndex].nCoinAddNum].PART = -1;
									deleteCoin(nIndex);
									break coinSwitch;
								}
							}
							break;
					}
					if(coinPool[nIndex].nScene > 0) {
						float _X = coinPool[nIndex].nRealX - 30 * nInfinityGameUIScale;
						float _W = 60 * nInfinityGameUIScale;

						if(LibMath.isCollision(common.player[0].nRealX, _X, _X + _W)) {
							sound.playSoundWithKey("SFX_22");
							sound.playEffectSound(R.raw.mp3_sfx_22,false);
							nAddGem++;
							deleteCoin(nIndex);
						}
					}
					break;

			default:
				break;
			}
		}

	public void drawEnergyBar(GL10 gl, float nY)
	{
		grp.drawAniOneFrame(gl, common.ANI_GAMEUI, grp.lcdW / 2, nY, 2, 1);
		grp.drawAni(gl, common.ANI_GAMEUI, grp.lcdW / 2, nY, 24, headerUITicker[0]);
		grp.drawAni(gl, common.ANI_GAMEUI, grp.lcdW / 2, nY, 25, headerUITicker[1]);
		grp.drawAniOneFrame(gl, common.ANI_GAMEUI, grp.lcdW / 2 -  260 * nScale, gameUIFooterPopup.nTic  -  75 * nScale, 12, 0);

		int nMain1st = 0;
		int nMain2nd = 1;

		// a fifth bar is shown while the protect shell skill works
		int max = skillProtectShell.bWork ? 5 : 4;

		float nGapW = 0;
		float nEnergyBar = 0;

		for (int i = 0; i < max; i++) {

			int nFullValue = 0;
			switch (i) {

				case 0:
					nFullValue = common.player[nMain1st].nMaxHP;
					break;

				case 1:
					nFullValue = common.player[2].nMaxHP;
					break;

				case 2:
					nFullValue = nMaxOilTank;
					break;

				case 3:
					nFullValue = common.player[nMain2nd].nMaxHP;
					break;

				case 4:
					nFullValue = gameState.getHeroHP(3, common.userData.getHeroLevel(3));
					break;

			}

			if (common.nNowEnergy[i] != common.nDestEnergy[i]) {

				if (common.bAddEnergy[i]) {
					common.nNowEnergy[i] += common.nEnergyBarTic[i];
					common.nEnergyBarTic[i]++;

					if (common.nNowEnergy[i] > common.nDestEnergy[i]) {
						common.nNowEnergy[i] = common.nDestEnergy[i];
					}
				}
				else {
					common.nNowEnergy[i] -= common.nEnergyBarTic[i];
					common.nEnergyBarTic[i] += 2;

					if (common.nNowEnergy[i] < common.nDestEnergy[i]) {
						common.nNowEnergy[i] = common.nDestEnergy[i];
					}
				}
			}
			else {

				common.nNowEnergy[i] = common.nDestEnergy[i];
			}

			nGapW = ((i < 2) ? 250 : 155) * nScale;

			switch (i) {

				case 0:
				case 1:
				case 4:
					nGapW =  250 * nScale;
					break;
				case 2:
					nGapW =  155 * nScale;
					break;
				case 3:
					nGapW =  110 * nScale;
					break;
			}

			nEnergyBar = common.nNowEnergy[i] * nGapW / nFullValue;

			if (i < 2) {

				switch (i) {

					case 0:
						nEnergyBarX = grp.lcdW / 2 -  388 * nScale + (nGapW - nEnergyBar);
						break;

					case 1:
						nEnergyBarX = grp.lcdW / 2 +  134 * nScale;
						break;
				}

				grp.setClip(gl, nEnergyBarX, nY -  40 * nScale, nEnergyBar, 60 * nScale);
				grp.drawAniOneFrame(gl, common.ANI_GAMEUI, grp.lcdW / 2, nY, 2, i * 2 + 2);
				grp.reSetClip(gl);
			}

			else if (i == 2) {

				grp.setClip(gl, grp.lcdW / 2 -  260 * nScale -  45 * nScale, (gameUIFooterPopup.nTic -  75 * nScale) +  8 * nScale, nEnergyBar, 17 * nScale);
				grp.drawAniOneFrame(gl, common.ANI_GAMEUI, grp.lcdW / 2 -  260 * nScale, gameUIFooterPopup.nTic  -  75 * nScale, 12, 1);
			}

			else if (i == 3) {
				
				grp.reSetClip(gl);
				nEnergyBarX = grp.lcdW / 2 -  50 * nScale;
				grp.setClip(gl, nEnergyBarX, nY +  12 * nScale, nEnergyBar, 10 * nScale);
				grp.drawAniOneFrame(gl, common.ANI_GAMEUI, grp.lcdW / 2, nY, 2, 6);				
			}

			else if (i == 4) {

				nEnergyBarX = grp.lcdW / 2 -  388 * nScale + (nGapW - nEnergyBar);
				grp.setClip(gl, nEnergyBarX, nY -  40 * nScale, nEnergyBar, 60 * nScale);
				grp.drawAniOneFrame(gl, common.ANI_GAMEUI, grp.lcdW / 2, nY, 2, 8);
				grp.reSetClip(gl);
			}
		}

		grp.reSetClip(gl);

		grp.drawNumberZeroBase(gl, grp.lcdW / 2 -  230 * nScale, gameUIFooterPopup.nTic -  88 * nScale, common.nNowEnergy[2], 2, common.ANI_GAMEUI, 8, 15 * nScale, 18 * nScale, 4, true);
		grp.drawAniOneFrame(gl, common.ANI_GAMEUI, grp.lcdW / 2 -  220 * nScale, gameUIFooterPopup.nTic -  82 * nScale, 8, 10);
		grp.drawNumberZeroBase(gl, grp.lcdW / 2 -  150 * nScale, gameUIFooterPopup.nTic -  88 * nScale, nMaxOilTank, 2, common.ANI_GAMEUI, 8, 15 * nScale, 18 * nScale, 4, true);

		nEnergyBarX = grp.lcdW / 2 -  66 * nScale;
		grp.setClip(gl, nEnergyBarX, nY +  12 * nScale, nEnergyBar, 5 * nScale);
		grp.drawAniOneFrame(gl, common.ANI_GAMEUI, grp.lcdW / 2, nY, 2, 6);
		grp.reSetClip(gl);
		grp.drawAniOneFrame(gl, common.ANI_GAMEUI, grp.lcdW / 2 -  55 * nScale + ( 110 * nScale * common.player[0].nRealX / nMapMaxW), nY, 2, 7);
	}
}
