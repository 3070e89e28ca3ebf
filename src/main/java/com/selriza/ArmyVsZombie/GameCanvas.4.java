package com.selriza.ArmyVsZombie;

import android.graphics.PointF;
import android.opengl.GLSurfaceView;
import com.cyvotec.LibOpenGL.LibGraphics;
import com.cyvotec.LibOpenGL.LibMath;
import com.cyvotec.LibOpenGL.LibMedia;
import javax.microedition.khronos.opengles.GL10;

public class GameCanvas implements GLSurfaceView.Renderer
{
	LibGraphics.ANIMATIONINFO ANI_MENUUI;
	LibGraphics.ANIMATIONINFO ANI_TEMP;
	boolean bMoveMap;
	boolean bMoveMap2;
	float nMapStartScale;
	int nSelectedIdx;
	int nSubSelectedIdx;
	PointF mapPos;
	PointF mapTempPos;
	PointF mapTempPosForScale;
	LibGraphics.MOVINGPOPUP movingPopup;
	public LibGraphics grp;
	public LibMedia sound;
	public Common common;
	public GameState gameState;

	public void drawGameMenu(GL10 gl)
	{
		// leaving this block skips straight to the final overlay frame
		menuBlock:
		{
			switch(common.nScene)
			{
			case 0:
				break;

			case 1:
			case 2:
			case 3:
			case 4:
				{
					drawWorldMap(gl);
					grp.resetButton();

					float movingY = grp.movingPopupProc2(movingPopup);

					grp.drawAni(gl, ANI_MENUUI, grp.lcdW/2, grp.lcdH/2, 10, common.menuTicker[0]);
					grp.drawAniOneFrame(gl, ANI_MENUUI, grp.lcdW/2, grp.lcdH/2, 8, 0);
					for(int i=0; i<3; i++)
					{
						grp.drawAniOneFrame(gl, ANI_MENUUI, grp.lcdW/2, grp.lcdH/2, 12, i*2);
					}
					grp.drawAniOneFrame(gl, ANI_MENUUI, grp.lcdW/2, movingY, 16, 0);
					grp.drawAni(gl, ANI_MENUUI, grp.lcdW/2+459*common.nMenuScale, movingY-212*common.nMenuScale-grp.getScrollBarPos(540*common.nMenuScale), 34, common.menuTicker[3]);

					grp.drawButton(gl, ANI_MENUUI, 17, common.nScene == 1?0:1, common.nScene == 1?0:1, grp.lcdW/2, movingY, 0, false);
					grp.drawButton(gl, ANI_MENUUI, 18, common.nScene == 2?0:1, common.nScene == 2?0:1, grp.lcdW/2, movingY, 0, false);
					grp.drawButton(gl, ANI_MENUUI, 19, common.nScene == 3?0:1, common.nScene == 3?0:1, grp.lcdW/2, movingY, 0, false);
					grp.drawButton(gl, ANI_MENUUI, 8, 0, common.nSubScene == 1?0:1, grp.lcdW/2, movingY, 0, false);
					grp.drawButton(gl, ANI_MENUUI, 9, 0, 1, grp.lcdW/2, grp.lcdH/2, 0, false);

					grp.setClip(gl, grp.lcdW/2-315*common.nMenuScale, movingY-236*common.nMenuScale, 760*common.nMenuScale, 522*common.nMenuScale);
					grp.getScrollPosY();

					for(int i=0; i<grp.getScrollTotalMenu(); i++)
					{
						float nX = grp.lcdW/2+70*common.nMenuScale;
						float nY = grp.getScrollMenuPos(i) + movingY - grp.lcdH/2;

						if(common.nScene == 3)
						{
							grp.drawButton(gl, ANI_MENUUI, 21, 0, 1, grp.lcdW/2+70*common.nMenuScale, nY, 0, false);
						}
						else
						{
							grp.drawButton(gl, ANI_MENUUI, 20, 0, 1, grp.lcdW/2+70*common.nMenuScale, nY, 0, false);
						}

						switch(common.nScene)
						{
						case 1:
							{
								// stat icon frame per hero row, -1 for none
								byte[][] nStatIcon =
								{
									{4,0,5},
									{4,0,5},
									{0,-1,-1},
									{5,-1,-1},
									{4,-1,-1},
									{1,-1,-1},
									{2,-1,-1},
									{1,-1,-1},
									{3,-1,-1},
									{0,-1,-1},
									{5,-1,-1},
									{6,-1,-1},
									{7,-1,-1},
									{8,-1,-1},
								};

								grp.fntSetSize(1.0f);
								grp.setARGB(0xFFFFFFFF);
								grp.drawString(gl, nX-140*common.nMenuScale, nY-45*common.nMenuScale, common.strDataMainMenu.str[i+87], 0);

								if(common.userData.getHeroOpen(i) == false && common.bCheat == false)
								{
									grp.drawAniOneFrame(gl, ANI_MENUUI, nX, nY, 23, 0);
									grp.drawAniOneFrame(gl, ANI_MENUUI, nX, nY, 24, 1);

									grp.setARGB(0xFFFF0000);
									grp.fntSetSize(0.65f);
									String str = common.strDataMainMenu.str[28] + " " + common.heroData[i].UNLOCK_STAGE + common.strDataMainMenu.str[29];
									grp.drawString(gl, nX-200*common.nMenuScale, nY+10*common.nMenuScale, str, 0);
								}
								else
								{
									grp.drawAniOneFrame(gl, ANI_MENUUI, nX, nY, 24, common.userData.getHeroLevel(i) < common.heroData[i].MAX_LEVEL?0:6);
									grp.drawAniOneFrame(gl, ANI_MENUUI, nX-302*common.nMenuScale, nY, 35, i);

									grp.setARGB(0xFFFFFFFF);
									grp.fntSetSize(1.0f);
									String str = common.strDataMainMenu.str[31] + " " + (common.userData.getHeroLevel(i)+1);
									grp.drawString(gl, nX-140*common.nMenuScale, nY+10*common.nMenuScale, str, 0);

									for(int j=0; j<3; j++)
									{
										if(nStatIcon[i][j] != -1)
										{
											grp.drawAniOneFrame(gl, ANI_MENUUI, nX-230*common.nMenuScale, nY-30*common.nMenuScale + j*30*common.nMenuScale, 36, nStatIcon[i][j]);

											switch(i)
											{
											case 0:
											case 1:
												if(j==0)
												{
													str = "" + gameState.getHeroNormalMaxAtt0(i, common.userData.getHeroLevel(i))*common.heroData[i].DAMAGE[0]/10;
												}
												else if(j==1)
												{
													str = "" + gameState.getHeroNormalMaxAtt1(i, common.userData.getHeroLevel(i))*common.heroData[i].DAMAGE[1]/10;
												}
												else
												{
													str = "" + gameState.getHeroHP(i, common.userData.getHeroLevel(i));
												}
												break;
											case 2:
											case 4:
											case 5:
											case 6:
											case 7:
												str = "" + gameState.getHeroNormalMaxAtt0(i, common.userData.getHeroLevel(i))*common.heroData[i].DAMAGE[0]/10;
												break;
											case 3:
												str = "" + gameState.getHeroHP(i, common.userData.getHeroLevel(i));
												break;
											case 8:
												str = "" + (common.heroData[8].RECOVER_HP+common.userData.getHeroLevel(8));
												break;
											case 9:
												str = "" + gameState.getHeroPowerup(9, common.userData.getHeroLevel(9));
												break;
											case 10:
												str = "" + gameState.getHeroMaxHpup(10, common.userData.getHeroLevel(10));
												break;
											case 11:
												str = "" + gameState.getHeroOILTANK(11, common.userData.getHeroLevel(11));
												break;
											case 12:
												str = "" + (common.userData.getHeroLevel(12)+1);
												break;
											case 13:
												str = "" + (gameState.getHP(10, common.userData.getHeroLevel(13))+1);
												break;
											}

											grp.fntSetSize(0.6f);
											grp.drawString(gl, nX-200*common.nMenuScale, nY-35*common.nMenuScale + j*30*common.nMenuScale, str, 16);
										}
									}

									if(common.userData.getHeroLevel(i) < common.heroData[i].MAX_LEVEL)
									{
										grp.drawNumber(gl, nX+320*common.nMenuScale, nY+10*common.nMenuScale, gameState.getHeroUpgradeCost(i, common.userData.getHeroLevel(i)+1), 2, ANI_MENUUI, 42, 27f*common.nMenuScale, 35f*common.nMenuScale);
									}
								}
							}
							break;

						case 2:
							{
								grp.fntSetSize(1.0f);
								grp.setARGB(0xFFFFFFFF);
								grp.drawString(gl, nX-140*common.nMenuScale, nY-45*common.nMenuScale, common.strDataMainMenu.str[i], 0);

								if(common.userData.getUnitOpen(i) == false && common.bCheat == false)
								{
									grp.drawAniOneFrame(gl, ANI_MENUUI, nX, nY, 23, 0);
									grp.drawAniOneFrame(gl, ANI_MENUUI, nX, nY, 24, 1);

									grp.setARGB(0xFFFF0000);
									grp.fntSetSize(0.65f);
									String str = common.strDataMainMenu.str[28] + " " + common.unitData[i].UNLOCK_STAGE + common.strDataMainMenu.str[29];
									grp.drawString(gl, nX-200*common.nMenuScale, nY+20*common.nMenuScale, str, 0);
								}
								else
								{
									grp.drawAniOneFrame(gl, ANI_MENUUI, nX, nY, 24, common.userData.getUnitLevel(i) < 99?0:6);

									grp.drawAniOneFrame(gl, ANI_MENUUI, nX-302*common.nMenuScale, nY, 44, i);

									grp.drawAniOneFrame(gl, ANI_MENUUI, nX-230*common.nMenuScale, nY-30*common.nMenuScale+0*common.nMenuScale, 36, i==4?3:5);
									grp.drawAniOneFrame(gl, ANI_MENUUI, nX-230*common.nMenuScale, nY-30*common.nMenuScale+30*common.nMenuScale, 36, 4);

									String str = common.strDataMainMenu.str[31] + " " + (common.userData.getUnitLevel(i)+1);
									grp.fntSetSize(1.0f);
									grp.drawString(gl, nX-140*common.nMenuScale, nY+10*common.nMenuScale, str, 0);

									for(int j=0; j<2; j++)
									{
										if(j==0) str = "" + gameState.getHP(i, common.userData.getUnitLevel(i));
										else if(j==1) str = "" + gameState.getMaxAtt(i, common.userData.getUnitLevel(i))*common.unitData[i].DAMAGE/10;

										grp.fntSetSize(0.6f);
										grp.drawString(gl, nX-200*common.nMenuScale, nY-35*common.nMenuScale + j*30*common.nMenuScale, str, 16);
									}

									if(common.userData.getUnitLevel(i) < 99)
									{
										grp.drawNumber(gl, nX+320*common.nMenuScale, nY+10*common.nMenuScale, gameState.getUpgradeCost(i, common.userData.getUnitLevel(i)+1), 2, ANI_MENUUI, 42, 27f*common.nMenuScale, 35f*common.nMenuScale);
									}
								}
							}
							break;

						case 3:
							{
								grp.drawAniOneFrame(gl, ANI_MENUUI, nX-302*common.nMenuScale, nY, 45, i);
								grp.drawAniOneFrame(gl, ANI_MENUUI, nX, nY, 24, common.userData.getItemCount(i)<common.itemData[i].nMax?2:4);

								grp.fntSetSize(1.0f);
								grp.setARGB(0xFFFFFFFF);
								grp.drawString(gl, nX-238*common.nMenuScale, nY-45*common.nMenuScale, common.strDataMainMenu.str[i+22], 0);

								grp.drawString(gl, nX+93*common.nMenuScale, nY-45*common.nMenuScale, common.strDataMainMenu.str[61], 0);

								String str = "" + common.userData.getItemCount(i);
								grp.drawString(gl, nX+122*common.nMenuScale, nY-45*common.nMenuScale, str, 0);

								grp.fntSetSize(0.6f);
								grp.setARGB(0xFFFFFFFF);
								grp.drawString(gl, nX-238*common.nMenuScale, nY+20*common.nMenuScale, common.strDataMainMenu.str[i+43], 0);

								grp.drawNumber(gl, nX+320*common.nMenuScale, nY+10*common.nMenuScale, common.itemData[i].nPrice, 2, ANI_MENUUI, 42, 27f*common.nMenuScale, 35f*common.nMenuScale);
							}
							break;
						}
					}

					grp.setClip(gl, 0, 0, grp.lcdW, grp.lcdH);

					if(common.nSubScene == 4)
					{
						if(drawCoinShop(gl))
						{
							common.nSubScene = 0;
						}
						grp.drawAniOneFrame(gl, ANI_MENUUI, grp.lcdW/2, grp.lcdH/2, 64, 0);
						return;
					}

					if(common.nSubScene != 1 && common.nSubScene != 2)
					{
						if(grp.bTouchMenuWork)
						{
							switch(grp.nTouchMenuIdx)
							{
							case 0:
								gameState.setGameScene(gl, 1);
								grp.setScroll(14, grp.lcdH/2 - 200*common.nMenuScale, 150*common.nMenuScale, 11*common.nMenuScale, 50*common.nMenuScale, 100*common.nMenuScale, 0, 50, false, 3);
								break;

							case 1:
								gameState.setGameScene(gl, 2);
								grp.setScroll(10, grp.lcdH/2 - 200*common.nMenuScale, 150*common.nMenuScale, 11*common.nMenuScale, 50*common.nMenuScale, 100*common.nMenuScale, 0, 50, false, 3);
								break;

							case 2:
								gameState.setGameScene(gl, 3);
								grp.setScroll(6, grp.lcdH/2 - 200*common.nMenuScale, 150*common.nMenuScale, 11*common.nMenuScale, 50*common.nMenuScale, 100*common.nMenuScale, 0, 50, false, 3);
								break;

							case 3:
								grp.setMovingPopup(movingPopup, grp.lcdH/2, -grp.lcdH, 4*common.nMenuScale, 3.0f, 1.0f, 0);
								break;

							case 4:
								gameState.setGameSubScene(gl, 4);
								setCoinShop();
								break;

							default:
								nSelectedIdx = grp.nTouchMenuIdx-5;
								if(common.nScene == 1)
								{
									if(common.userData.getHeroOpen(nSelectedIdx) && common.userData.getHeroLevel(nSelectedIdx) < common.heroData[nSelectedIdx].MAX_LEVEL || common.bCheat)
									{
										gameState.setGameSubScene(gl, 1);
										grp.resetTicker(common.menuTicker[18]);
										grp.bPopup = true;
									}
								}
								else if(common.nScene == 2)
								{
									if(common.userData.getUnitOpen(nSelectedIdx) && common.userData.getUnitLevel(nSelectedIdx) < 99)
									{
										gameState.setGameSubScene(gl, 1);
										grp.resetTicker(common.menuTicker[18]);
										grp.bPopup = true;
									}
								}
								else
								{
									gameState.setGameSubScene(gl, 1);
									grp.resetTicker(common.menuTicker[18]);
									grp.bPopup = true;
								}
								break;
							}
							sound.playEffectSound(R.raw.mp3_sfx_button, false);
							grp.bTouchMenuWork = false;
						}
						grp.getToucButtonIdx();

						if(movingPopup.bEnd)
						{
							gameState.setGameScene(gl, 0);
						}
						break menuBlock;
					}

					// string index per hero stat row; values above 100 are descriptions
					byte[][] strNum =
					{
						{34,35,32},
						{34,35,32},
						{33,-1,102},
						{62,-1,103},
						{33,-1,104},
						{33,-1,105},
						{33,-1,106},
						{33,-1,107},
						{36,-1,108},
						{37,-1,109},
						{38,-1,110},
						{39,-1,111},
						{40,-1,112},
						{38,-1,113},
					};

					LibGraphics.Vector2f screenCenter = LibMath.Vector2fMake(grp.lcdW/2, grp.lcdH/2);

					grp.setColor(0x000000);
					float nScale = 1.0f;
					if(common.menuTicker[18].nTic < 10)
					{
						nScale = ((float)common.menuTicker[18].nTic)/10.0f;
						grp.setAlpha(common.menuTicker[18].nTic*15);

						if(common.menuTicker[18].nTic == 9)
						{
							grp.setBounce(common.BOUNCE_MENUPOPUP, 0.05f*common.nMenuScale, 0.025f*common.nMenuScale);
						}
					}
					else
					{
						grp.bounceProc(common.BOUNCE_MENUPOPUP);
						grp.setAlpha(150);
						nScale = (1.0f-common.BOUNCE_MENUPOPUP.nNow);
					}

					grp.setAniSize(nScale);
					grp.fillRect(gl, 0.0f, 0.0f, grp.lcdW, grp.lcdH);

					grp.resetButton();
					grp.setAlpha(256);
					grp.drawAniOneFrame(gl, ANI_MENUUI, grp.lcdW/2, grp.lcdH/2, 39, 0);
					grp.drawButton(gl, ANI_MENUUI, 40, common.nScene == 3?2:0, common.nScene == 3?3:1,  grp.lcdW/2, grp.lcdH/2, 0, false);
					grp.drawButton(gl, ANI_MENUUI, 33, 0, 1,  grp.lcdW/2, grp.lcdH/2, 0, false);

					switch(common.nScene)
					{
					case 1:
						{
							grp.setColor(0xFFFFFF);
							LibGraphics.Vector2f temp = LibMath.getPosByScale(LibMath.Vector2fMake(grp.lcdW/2-235*common.nMenuScale, grp.lcdH/2-60*common.nMenuScale), screenCenter, nScale);
							grp.drawAniOneFrame(gl, ANI_MENUUI, temp.x, temp.y, 35, 11);
							grp.drawAniOneFrame(gl, ANI_MENUUI, temp.x, temp.y, 35, nSelectedIdx);

							grp.fntSetSize(1.0f);
							temp = LibMath.getPosByScale(LibMath.Vector2fMake(grp.lcdW/2+(-179)*common.nMenuScale, grp.lcdH/2-110*common.nMenuScale), screenCenter, nScale);
							grp.drawString(gl, temp.x, temp.y, common.strDataMainMenu.str[nSelectedIdx+87], 0);

							for(int i=0; i<3; i++)
							{
								if(strNum[nSelectedIdx][i] != -1)
								{
									grp.fntSetSize(0.7f);
									if(strNum[nSelectedIdx][i]>100)
									{
										temp = LibMath.Vector2fMake(grp.lcdW/2-260*common.nMenuScale, grp.lcdH/2-40*common.nMenuScale + i*40*common.nMenuScale);
										temp = LibMath.getPosByScale(temp, screenCenter, 0.7f*nScale);
									}
									else
									{
										temp = LibMath.Vector2fMake(grp.lcdW/2-179*common.nMenuScale, grp.lcdH/2-40*common.nMenuScale + i*40*common.nMenuScale);
										temp = LibMath.getPosByScale(temp, screenCenter, nScale);
									}
									grp.drawString(gl, temp.x, temp.y, common.strDataMainMenu.str[strNum[nSelectedIdx][i]], 0);
								}
							}

							temp = LibMath.Vector2fMake(grp.lcdW/2+70*common.nMenuScale, grp.lcdH/2+165*common.nMenuScale);
							temp = LibMath.getPosByScale(temp, screenCenter, nScale);
							grp.drawNumber(gl, temp.x, temp.y, gameState.getHeroUpgradeCost(nSelectedIdx, common.userData.getHeroLevel(nSelectedIdx)+1), 18, ANI_MENUUI, 42, 27*common.nMenuScale*nScale, 35*common.nMenuScale*nScale);

							for(int j=0; j<2; j++)
							{
								grp.setColor(0xFFFFFF);
								LibGraphics.Vector2f pos = LibMath.Vector2fMake(grp.lcdW/2+100*common.nMenuScale + 120*common.nMenuScale*j, grp.lcdH/2-110*common.nMenuScale);
								pos = LibMath.getPosByScale(pos, screenCenter, nScale);
								String str = common.strDataMainMenu.str[30] + " " + (common.userData.getHeroLevel(nSelectedIdx)+1+j);
								grp.fntSetSize(1.0f);
								grp.drawString(gl, pos.x, pos.y, str, 1);

								for(int i=0; i<3; i++)
								{
									if(strNum[nSelectedIdx][i] != -1 && strNum[nSelectedIdx][i] < 100)
									{
										switch(nSelectedIdx)
										{
										case 0:
										case 1:
											if(i==0)
											{
												str = "" + gameState.getHeroNormalMaxAtt0(nSelectedIdx, common.userData.getHeroLevel(nSelectedIdx)+j)*common.heroData[nSelectedIdx].DAMAGE[0]/10;
											}
											else if(i==1)
											{
												str = "" + gameState.getHeroNormalMaxAtt1(nSelectedIdx, common.userData.getHeroLevel(nSelectedIdx)+j)*common.heroData[nSelectedIdx].DAMAGE[1]/10;
											}
											else
											{
												str = "" + gameState.getHeroHP(nSelectedIdx, common.userData.getHeroLevel(nSelectedIdx)+j);
											}
											break;

										case 2:
										case 4:
										case 5:
										case 6:
										case 7:
											str = "" + gameState.getHeroNormalMaxAtt0(nSelectedIdx, common.userData.getHeroLevel(nSelectedIdx)+j)*common.heroData[nSelectedIdx].DAMAGE[0]/10;
											break;
										case 3:
											str = "" + gameState.getHeroHP(nSelectedIdx, common.userData.getHeroLevel(nSelectedIdx)+j);
											break;
										case 8:
											str = "" + (common.heroData[8].RECOVER_HP+common.userData.getHeroLevel(8)+j);
											break;
										case 9:
											str = gameState.getHeroPowerup(9, common.userData.getHeroLevel(9)+j) + "%";
											break;
										case 10:
											str = "" +  gameState.getHeroMaxHpup(10, common.userData.getHeroLevel(10)+j);
											break;
										case 11:
											str = "" +  gameState.getHeroOILTANK(11, common.userData.getHeroLevel(11)+j);
											break;
										case 12:
											str = "" + (common.userData.getHeroLevel(12)+1+j);
											break;
										case 13:
											str = "" + (gameState.getHP(10, common.userData.getHeroLevel(13)+j)+1);
											break;
										}

										LibGraphics.Vector2f pos2 = LibMath.Vector2fMake(grp.lcdW/2+100*common.nMenuScale + 120*common.nMenuScale*j, grp.lcdH/2-40*common.nMenuScale + i*40*common.nMenuScale);
										pos2 = LibMath.getPosByScale(pos2, screenCenter, nScale);
										grp.fntSetSize(1.0f);
										grp.drawString(gl, pos2.x, pos2.y, str, 1);
									}
								}
							}
						}
						break;

					case 2:
						{
							grp.setColor(0xFFFFFF);
							LibGraphics.Vector2f temp = LibMath.getPosByScale(LibMath.Vector2fMake(grp.lcdW/2-235*common.nMenuScale, grp.lcdH/2-60*common.nMenuScale), screenCenter, nScale);
							grp.drawAniOneFrame(gl, ANI_MENUUI, temp.x, temp.y, 35, 11);
							grp.drawAniOneFrame(gl, ANI_MENUUI, temp.x, temp.y, 44, nSelectedIdx);

							temp = LibMath.getPosByScale(LibMath.Vector2fMake(grp.lcdW/2+(-179)*common.nMenuScale, grp.lcdH/2-110*common.nMenuScale), screenCenter, nScale);
							grp.fntSetSize(1.0f);
							grp.drawString(gl, temp.x, temp.y, common.strDataMainMenu.str[nSelectedIdx], 0);

							for(int i=0; i<2; i++)
							{
								temp = LibMath.getPosByScale(LibMath.Vector2fMake(grp.lcdW/2-179*common.nMenuScale, grp.lcdH/2-40*common.nMenuScale + i*40*common.nMenuScale), screenCenter, nScale);
								grp.drawString(gl, temp.x, temp.y, common.strDataMainMenu.str[i==0?(nSelectedIdx==4?41:33):32], 0);
							}

							grp.fntSetSize(1.0f);
							temp = LibMath.getPosByScale(LibMath.Vector2fMake(grp.lcdW/2+70*common.nMenuScale, grp.lcdH/2+165*common.nMenuScale), screenCenter, nScale);
							grp.drawNumber(gl, temp.x, temp.y, gameState.getUpgradeCost(nSelectedIdx, common.userData.getUnitLevel(nSelectedIdx)+1), 18, ANI_MENUUI, 42, 27*common.nMenuScale*nScale, 35*common.nMenuScale*nScale);

							for(int j=0; j<2; j++)
							{
								grp.setColor(0xFFFFFF);
								LibGraphics.Vector2f pos = LibMath.getPosByScale(LibMath.Vector2fMake(grp.lcdW/2+100*common.nMenuScale + 120*common.nMenuScale*j, grp.lcdH/2-110*common.nMenuScale), screenCenter, nScale);
								String str = common.strDataMainMenu.str[30] + " " + (common.userData.getUnitLevel(nSelectedIdx)+1+j);
								grp.fntSetSize(1.0f);
								grp.drawString(gl, pos.x, pos.y, str, 1);

								for(int i=0; i<2; i++)
								{
									if(i==1)
									{
										str = "" + gameState.getHP(nSelectedIdx, common.userData.getUnitLevel(nSelectedIdx)+j);
									}
									else if(i==0)
									{
										str = "" + gameState.getMaxAtt(nSelectedIdx, common.userData.getUnitLevel(nSelectedIdx)+j)*common.unitData[nSelectedIdx].DAMAGE/10;
									}

									LibGraphics.Vector2f pos2 = LibMath.getPosByScale(LibMath.Vector2fMake(grp.lcdW/2+100*common.nMenuScale + 120*common.nMenuScale*j, grp.lcdH/2-40*common.nMenuScale + i*40*common.nMenuScale), screenCenter, nScale);
									grp.fntSetSize(1.0f);
									grp.drawString(gl, pos2.x, pos2.y, str, 1);
								}
							}
						}
						break;

					case 3:
						{
							grp.setColor(0xFFFFFF);
							LibGraphics.Vector2f temp = LibMath.getPosByScale(LibMath.Vector2fMake(grp.lcdW/2-235*common.nMenuScale, grp.lcdH/2-60*common.nMenuScale), screenCenter, nScale);
							grp.drawAniOneFrame(gl, ANI_MENUUI, temp.x, temp.y, 35, 11);
							grp.drawAniOneFrame(gl, ANI_MENUUI, temp.x, temp.y, 45, nSelectedIdx);

							grp.fntSetSize(1.0f);
							temp = LibMath.getPosByScale(LibMath.Vector2fMake(grp.lcdW/2+(-179)*common.nMenuScale, grp.lcdH/2-110*common.nMenuScale), screenCenter, nScale);
							grp.drawString(gl, temp.x, temp.y, common.strDataMainMenu.str[nSelectedIdx+22], 0);

							String str = common.strDataMainMenu.str[61] + " " + common.userData.getItemCount(nSelectedIdx);
							temp = LibMath.getPosByScale(LibMath.Vector2fMake(grp.lcdW/2+220*common.nMenuScale, grp.lcdH/2-110*common.nMenuScale), screenCenter, nScale);
							grp.drawString(gl, temp.x, temp.y, str, 0);

							grp.fntSetSize(0.7f);
							temp = LibMath.getPosByScale(LibMath.Vector2fMake(grp.lcdW/2-260*common.nMenuScale, grp.lcdH/2-40*common.nMenuScale + 80*common.nMenuScale), screenCenter, 0.7f*nScale);
							grp.drawString(gl, temp.x, temp.y, common.strDataMainMenu.str[nSelectedIdx+43], 0);

							grp.fntSetSize(1.0f);
							temp = LibMath.getPosByScale(LibMath.Vector2fMake(grp.lcdW/2+70*common.nMenuScale, grp.lcdH/2+165*common.nMenuScale), screenCenter, nScale);
							grp.drawNumber(gl, temp.x, temp.y, common.itemData[nSelectedIdx].nPrice, 18, ANI_MENUUI, 42, 27*common.nMenuScale*nScale, 35*common.nMenuScale*nScale);
						}
						break;
					}

					common.menuTicker[18].nTic++;
					grp.setAniSize(1.0f);

					if(common.nSubScene == 2)
					{
						if(drawCoinShop(gl))
						{
							common.nSubScene = 1;
						}
						grp.drawAniOneFrame(gl, ANI_MENUUI, grp.lcdW/2, grp.lcdH/2, 64, 0);
						return;
					}

					if(grp.bTouchMenuWork)
					{
						switch(grp.nTouchMenuIdx)
						{
						case 0:
							if(common.nScene == 1)
							{
								if(common.userData.getHeroLevel(nSelectedIdx) < common.heroData[nSelectedIdx].MAX_LEVEL)
								{
									if(gameState.addGold(gameState.getHeroUpgradeCost(nSelectedIdx, common.userData.getHeroLevel(nSelectedIdx)+1)*1))
									{
										gameState.calAchievement(14);
										common.userData.setHeroLevel(nSelectedIdx, common.userData.getHeroLevel(nSelectedIdx)+1);
										gameState.saveBaseData();
										if(common.userData.getHeroLevel(nSelectedIdx) == common.heroData[nSelectedIdx].MAX_LEVEL)
										{
											gameState.setGameSubScene(gl, 0);
											grp.bPopup = false;
										}
									}
									else
									{
										gameState.setGameSubScene(gl, 2);
										setCoinShop();
									}
								}
								else
								{
									gameState.setGameSubScene(gl, 0);
									grp.bPopup = false;
								}
							}
							else if(common.nScene == 2)
							{
								if(common.userData.getUnitLevel(nSelectedIdx) < 99)
								{
									if(gameState.addGold(gameState.getUpgradeCost(nSelectedIdx, common.userData.getUnitLevel(nSelectedIdx)+1)*1))
									{
										gameState.calAchievement(12);
										common.userData.setUnitLevel(nSelectedIdx, common.userData.getUnitLevel(nSelectedIdx)+1);
										gameState.saveBaseData();
										if(common.userData.getUnitLevel(nSelectedIdx) == 99)
										{
											gameState.setGameSubScene(gl, 0);
											grp.bPopup = false;
										}
									}
									else
									{
										gameState.setGameSubScene(gl, 2);
										setCoinShop();
									}
								}
								else
								{
									gameState.setGameSubScene(gl, 0);
									grp.bPopup = false;
								}
							}
							else
							{
								if(common.userData.getItemCount(nSelectedIdx) < common.itemData[nSelectedIdx].nMax)
								{
									if(gameState.addGold(common.itemData[nSelectedIdx].nPrice*1))
									{
										common.userData.setItemCount(nSelectedIdx, common.userData.getItemCount(nSelectedIdx)+1);
										gameState.saveBaseData();

										boolean bAllMax = true;
										for(int i=0; i<6; i++)
										{
											if(common.userData.getItemCount(i) != common.itemData[i].nMax)
											{
												bAllMax = false;
											}
										}
										if(bAllMax)
										{
											gameState.calAchievement(13);
										}
									}
									else
									{
										gameState.setGameSubScene(gl, 2);
										setCoinShop();
									}
								}
							}
							break;

						case 1:
							gameState.setGameSubScene(gl, 0);
							grp.bPopup = false;
							break;
						}
						sound.playEffectSound(R.raw.mp3_sfx_button, false);
						grp.bTouchMenuWork = false;
					}
					grp.getToucButtonIdx();
					grp.setAniSize(1.0f);
					grp.drawAniOneFrame(gl, ANI_MENUUI, grp.lcdW/2, grp.lcdH/2, 64, 0);
					return;
				}

			case 997:
				ANI_TEMP = grp.loadAniData(R.raw.gap_ending, common.nMenuScale);

				grp.loadGID(gl, R.raw.gid_ending, common.nMenuScale);
				grp.setAniGIDGroupID(ANI_TEMP, 0, R.raw.gid_ending);

				grp.aniTicker[0] = new LibGraphics.ANITICKER();
				grp.aniTicker[1] = new LibGraphics.ANITICKER();

				common.nScene = 996;

			case 996:
				{
					grp.drawAniOneFrame(gl, ANI_TEMP, grp.lcdW/2, grp.lcdH/2, 0, 1);

					grp.drawAniFromToFrame(gl,  ANI_TEMP,  grp.lcdW/2,  grp.lcdH, 1, 0, 1, grp.aniTicker[0], 100);

					grp.aniTicker[1].nTic++;

					grp.setColor(0x000000);
					if(grp.aniTicker[1].nTic < 256)
					{
						grp.setAlpha(256-grp.aniTicker[1].nTic);
						grp.fillRect(gl, 0.0f, 0.0f, grp.lcdW, grp.lcdH);
						return;
					}

					grp.resetButton();
					grp.drawEmptyButton(gl, 0.0f, 0.0f, grp.lcdW, grp.lcdH, false);
					if(grp.bTouchMenuWork)
					{
						if(grp.nTouchMenuIdx == 0)
						{
							gameState.setGameScene(gl, 0);
							sound.playSoundBg(R.raw.mp3_title, true);
						}
						sound.playEffectSound(R.raw.mp3_sfx_button, false);
						grp.bTouchMenuWork = false;
						grp.freeAniData(gl, ANI_TEMP);

						gameState.setGameScene(gl, 999);

						if(common.userData.stageAllClear == false)
						{
							common.nOpenUnit[0] = 99;
							common.bResultShowOpenMessage = true;
						}

						common.nOpenUnit[0] = 99;
						common.bResultShowOpenMessage = true;
					}
					grp.getToucButtonIdx();
					return;
				}

			case 999:
				if(loadMainMenuRes(gl, common.nTic))
				{
					gameState.setGameScene(gl, 0);

					mapTempPos = new PointF(grp.lcdW/2, grp.lcdH/2);
					mapPos = new PointF(grp.lcdW/2, grp.lcdH/2);
					common.nMapScale = 1.4f;

					mapPos.x -= common.stagePosData[common.userData.getStage()].x*common.nMapScale;
					mapPos.y += common.stagePosData[common.userData.getStage()].y*common.nMapScale;

					gameState.releaseLoading();

					boolean bAllClear = true;
					for(int i=1; i<77; i++)
					{
						if(!common.userData.stageClear[i][1])
						{
							bAllClear = false;
							break;
						}
					}

					if(bAllClear)
					{
						gameState.calAchievement(17);
					}

					boolean bAllClearHard = true;
					for(int i=1; i<77; i++)
					{
						if(!common.userData.stageClear[i][2])
						{
							bAllClearHard = false;
							break;
						}
					}

					if(bAllClearHard)
					{
						gameState.calAchievement(18);
					}
				}
				break;

			default:
				break menuBlock;
			}

			if(common.nSubScene == 0)
			{
				if(common.touchID[0] != 0 && common.touchID[1] != 0)
				{
					float nLen = LibMath.getLen(common.touchPoint[0].x, common.touchPoint[1].x, common.touchPoint[0].y, common.touchPoint[1].y)/common.nMenuScale/300.0f;

					if(nMapStartScale == -100)
					{
						nMapStartScale = nLen;
					}

					float nDelta = nLen - nMapStartScale;
					nMapStartScale = nLen;

					common.nMapScale += nDelta;

					if(common.nMapScale < 0.6f) common.nMapScale = 0.6f;
					if(common.nMapScale > 1.4f) common.nMapScale = 1.4f;
					bMoveMap2 = true;
				}
				else
				{
					if(common.touchID[0] != 0)
					{
						if(mapTempPos.x == -999 || mapTempPos.y == -999)
						{
							mapTempPos.x = common.touchPoint[0].x;
							mapTempPos.y = common.touchPoint[0].y;
						}
						mapPos.y -= mapTempPos.y - common.touchPoint[0].y;
						mapPos.x -= mapTempPos.x - common.touchPoint[0].x;

						mapTempPos.x = common.touchPoint[0].x;
						mapTempPos.y = common.touchPoint[0].y;

						if(Math.abs(grp.nScrollX) > 10 || Math.abs(grp.nScrollY) > 10)
						{
							bMoveMap2 = true;
						}
					}
					else
					{
						mapTempPos.x = -999;
						mapTempPos.y = -999;
					}

					nMapStartScale = -100;

					mapTempPosForScale.x = mapPos.x;
					mapTempPosForScale.y = mapPos.y;
				}

				float nFullMapWidth = 1920*common.nMenuScale*common.nMapScale;
				float nFullMapHeight = 1280*common.nMenuScale*common.nMapScale;

				float checkPos1 = nFullMapWidth/2 - mapPos.x;
				float checkPos2 = nFullMapHeight/2 - mapPos.y;

				float nPosLimitW = 960*common.nMenuScale;
				float nPosLimitH = 640*common.nMenuScale;

				if(checkPos1 < 0)
				{
					mapPos.x = nFullMapWidth/2;

					mapTempPosForScale.x = mapPos.x;
					mapTempPosForScale.y = mapPos.y;
				}
				if(checkPos2 < 0)
				{
					mapPos.y = nFullMapHeight/2;

					mapTempPosForScale.x = mapPos.x;
					mapTempPosForScale.y = mapPos.y;
				}

				checkPos1 = nFullMapWidth/2 - mapPos.x;
				checkPos2 = nFullMapHeight/2 - mapPos.y;

				if(checkPos1 > nFullMapWidth-grp.lcdW)
				{
					mapPos.x = -nFullMapWidth/2 + grp.lcdW;

					mapTempPosForScale.x = mapPos.x;
					mapTempPosForScale.y = mapPos.y;
				}
				if(checkPos2 > nFullMapHeight-grp.lcdH)
				{
					mapPos.y = -nFullMapHeight/2 + grp.lcdH;

					mapTempPosForScale.x = mapPos.x/common.nMapScale;
					mapTempPosForScale.y = mapPos.y/common.nMapScale;
				}
			}

			grp.resetButton();
			drawWorldMap(gl);

			if(common.nSubScene == 0)
			{
				grp.drawButton(gl, ANI_MENUUI, 8, 0, 1, grp.lcdW/2, grp.lcdH/2, 0, false);
				grp.drawButton(gl, ANI_MENUUI, 10, 11, grp.lcdW/2, grp.lcdH/2, 0, false);
				for(int i=0; i<3; i++)
				{
					grp.drawButton(gl, ANI_MENUUI, 12, i*2+0, i*2+1, grp.lcdW/2, grp.lcdH/2, 0, false);
				}

				grp.drawButton(gl, ANI_MENUUI, 9, 0, 1, grp.lcdW/2, grp.lcdH/2, 0, false);
				grp.drawButton(gl, ANI_MENUUI, 70, 0, 1, grp.lcdW/2, grp.lcdH/2, 0, false);
			}
			else
			{
				grp.drawAniOneFrame(gl, ANI_MENUUI, grp.lcdW/2, grp.lcdH/2, 8, 0);
				grp.drawAniOneFrame(gl, ANI_MENUUI, grp.lcdW/2, grp.lcdH/2, 10, 0);
				for(int i=0; i<3; i++)
				{
					grp.drawAniOneFrame(gl, ANI_MENUUI, grp.lcdW/2, grp.lcdH/2, 12, i*2+0);
				}

				grp.drawAniOneFrame(gl, ANI_MENUUI, grp.lcdW/2, grp.lcdH/2, 9, 0);
				grp.drawAniOneFrame(gl, ANI_MENUUI, grp.lcdW/2, grp.lcdH/2, 70, 0);
			}

			if(common.bResultShowOpenMessage)
			{
				LibGraphics.Vector2f screenCenter = LibMath.Vector2fMake(grp.lcdW/2, grp.lcdH/2);

				grp.setColor(0x000000);
				float nScale = 1.0f;
				if(common.menuTicker[18].nTic < 10)
				{
					nScale = ((float)common.menuTicker[18].nTic)/10.0f;
					grp.setAlpha(common.menuTicker[18].nTic*15);

					if(common.menuTicker[18].nTic == 9)
					{
						grp.setBounce(common.BOUNCE_MENUPOPUP, 0.05f*common.nMenuScale, 0.025f*common.nMenuScale);
					}
				}
				else
				{
					grp.bounceProc(common.BOUNCE_MENUPOPUP);
					grp.setAlpha(150);
					nScale = (1.0f-common.BOUNCE_MENUPOPUP.nNow);
				}

				grp.setAniSize(nScale);
				grp.fillRect(gl, 0.0f, 0.0f, grp.lcdW, grp.lcdH);

				grp.setAlpha(255);
				grp.resetButton();

				grp.drawAniOneFrame(gl, ANI_MENUUI, grp.lcdW/2, grp.lcdH/2, 63, 0);
				grp.drawButton(gl, ANI_MENUUI, 52, 0, 1, grp.lcdW/2, grp.lcdH/2, 0, false);

				grp.setAniSize(1.0f);

				common.menuTicker[18].nTic++;

				grp.setColor(0xFFFFFF);
				grp.fntSetSize(1.0f);

				if(common.nOpenUnit[0] == 98)
				{
					grp.setAniSize(nScale);
					LibGraphics.Vector2f temp = LibMath.getPosByScale(LibMath.Vector2fMake(grp.lcdW/2, grp.lcdH/2-30*common.nMenuScale), screenCenter, nScale);

					grp.drawString(gl, temp.x, temp.y, "Unlock Hero Mode!!!", 17);
				}
				else if(common.nOpenUnit[0] == 99)
				{
					grp.setAniSize(nScale);
					LibGraphics.Vector2f temp = LibMath.getPosByScale(LibMath.Vector2fMake(grp.lcdW/2, grp.lcdH/2-30*common.nMenuScale), screenCenter, nScale);

					grp.drawString(gl, temp.x, temp.y, common.strDataMainMenu.str[115], 17);
				}
				else
				{
					if(common.nOpenUnit[0] != -1)
					{
						LibGraphics.Vector2f temp = LibMath.Vector2fMake(grp.lcdW/2-130*common.nMenuScale, grp.lcdH/2-50*common.nMenuScale);
						temp = LibMath.getPosByScale(temp, screenCenter, nScale);
						grp.setAniSize(nScale*0.7f);
						grp.drawAniOneFrame(gl, ANI_MENUUI, temp.x, temp.y, 35, common.nOpenUnit[0]);

						grp.setAniSize(nScale);
						temp = LibMath.Vector2fMake(grp.lcdW/2-90*common.nMenuScale, grp.lcdH/2-60*common.nMenuScale);
						temp = LibMath.getPosByScale(temp, screenCenter, nScale);
						grp.drawString(gl, temp.x, temp.y, common.strDataMainMenu.str[common.nOpenUnit[0]+87], 16);
					}
				}

				if(common.nOpenUnit[1] != -1)
				{
					LibGraphics.Vector2f temp = LibMath.Vector2fMake(grp.lcdW/2-130*common.nMenuScale, grp.lcdH/2-50*common.nMenuScale + (common.nOpenUnit[0] != -1?80*common.nMenuScale:0.0f));
					temp = LibMath.getPosByScale(temp, screenCenter, nScale);
					grp.setAniSize(nScale*0.7f);
					grp.drawAniOneFrame(gl, ANI_MENUUI, temp.x, temp.y, 44, common.nOpenUnit[1]);

					grp.setAniSize(nScale);
					temp = LibMath.Vector2fMake(grp.lcdW/2-90*common.nMenuScale, grp.lcdH/2-60*common.nMenuScale + (common.nOpenUnit[0] != -1?80*common.nMenuScale:0.0f));
					temp = LibMath.getPosByScale(temp, screenCenter, nScale);

					grp.drawString(gl, temp.x, temp.y, common.strDataMainMenu.str[common.nOpenUnit[1]], 16);
				}

				if(grp.bTouchMenuWork)
				{
					switch(grp.nTouchMenuIdx)
					{
					case 0:
						{
							common.bResultShowOpenMessage = false;
						}
						break;
					}
					sound.playEffectSound(R.raw.mp3_sfx_button, false);
					grp.bTouchMenuWork = false;
				}
				grp.getToucButtonIdx();

				grp.setAniSize(1.0f);
				grp.drawAniOneFrame(gl, ANI_MENUUI, grp.lcdW/2, grp.lcdH/2, 64, 0);
				return;
			}

			else if(common.nSubScene == 10)
			{
				LibGraphics.Vector2f screenCenter = LibMath.Vector2fMake(grp.lcdW/2, grp.lcdH/2);

				grp.setColor(0x000000);
				float nScale = 1.0f;
				if(common.menuTicker[18].nTic < 10)
				{
					nScale = ((float)common.menuTicker[18].nTic)/10.0f;
					grp.setAlpha(common.menuTicker[18].nTic*15);

					if(common.menuTicker[18].nTic == 9)
					{
						grp.setBounce(common.BOUNCE_MENUPOPUP, 0.05f*common.nMenuScale, 0.025f*common.nMenuScale);
					}
				}
				else
				{
					grp.bounceProc(common.BOUNCE_MENUPOPUP);
					grp.setAlpha(150);
					nScale = (1.0f-common.BOUNCE_MENUPOPUP.nNow);
				}

				grp.setAniSize(nScale);
				grp.fillRect(gl, 0.0f, 0.0f, grp.lcdW, grp.lcdH);

				grp.setAlpha(255);
				grp.resetButton();

				grp.drawAniOneFrame(gl, ANI_MENUUI, grp.lcdW/2, grp.lcdH/2, 51, 0);
				grp.drawButton(gl, ANI_MENUUI, 52, 0, 1, grp.lcdW/2, grp.lcdH/2, 0, false);
				for(int i=0; i<2; i++)
				{
					grp.drawButton(gl, ANI_MENUUI, 54, i*2, i*2+1, grp.lcdW/2, grp.lcdH/2, 0, false);
					if(common.userData.stageClear[common.userData.getStage()][i])
					{
						grp.drawAniOneFrame(gl, ANI_MENUUI, grp.lcdW/2, grp.lcdH/2, 55, i);
					}
				}

				if(common.userData.stageAllClear  == false)
				{
					grp.drawAniOneFrame(gl, ANI_MENUUI, grp.lcdW/2, grp.lcdH/2, 54, 6);
				}
				else
				{
					grp.drawButton(gl, ANI_MENUUI, 54, 4, 5, grp.lcdW/2, grp.lcdH/2, 0, false);
					if(common.userData.stageClear[common.userData.getStage()][2])
					{
						grp.drawAniOneFrame(gl, ANI_MENUUI, grp.lcdW/2, grp.lcdH/2, 55, 2);
					}
				}

				grp.setAniSize(1.0f);

				common.menuTicker[18].nTic++;

				if(grp.bTouchMenuWork)
				{
					switch(grp.nTouchMenuIdx)
					{
					case 0:
						{
							gameState.setGameSubScene(gl, 0);
						}
						break;

					case 1:
						{
							common.nStageDifficult = 0;

							gameState.setGameSubScene(gl, 1);
							grp.setMovingPopup(movingPopup, -grp.lcdH, grp.lcdH/2, 3*common.nMenuScale, 2.0f, 1.0f, 1);
							nSubSelectedIdx = 0;
						}
						break;

					case 2:
						{
							common.nStageDifficult = 1;

							gameState.setGameSubScene(gl, 1);
							grp.setMovingPopup(movingPopup, -grp.lcdH, grp.lcdH/2, 3*common.nMenuScale, 2.0f, 1.0f, 1);
							nSubSelectedIdx = 0;
						}
						break;

					case 3:
						{
							if(common.userData.stageAllClear )
							{
								common.nStageDifficult = 2;

								gameState.setGameSubScene(gl, 1);
								grp.setMovingPopup(movingPopup, -grp.lcdH, grp.lcdH/2, 3*common.nMenuScale, 2.0f, 1.0f, 1);
								nSubSelectedIdx = 0;
							}
						}
						break;
					}
					sound.playEffectSound(R.raw.mp3_sfx_button, false);
					grp.bTouchMenuWork = false;
				}
				grp.getToucButtonIdx();

				grp.setColor(0xFFFFFF);
				grp.fntSetSize(1.0f);
				LibGraphics.Vector2f pos = LibMath.getPosByScale(LibMath.Vector2fMake(grp.lcdW/2, grp.lcdH/2-150*common.nMenuScale), screenCenter, nScale);
				String str = "Stage " + common.userData.getStage();
				grp.drawString(gl, pos.x, pos.y, str, 1);

				grp.fntSetSize(0.8f);

				LibGraphics.Vector2f posMsg = LibMath.getPosByScale(LibMath.Vector2fMake(grp.lcdW/2, grp.lcdH/2+30*common.nMenuScale), screenCenter, nScale);
				if(common.userData.stageStatus[common.userData.getStage()] != 2)
				{
					if(common.stageData.CLEAR_BONUS_ITEM != -1)
					{
						str = new String(common.strDataMainMenu.str[(common.stageData.CLEAR_BONUS_ITEM + 22)]);
					}
					if(common.stageData.CLEAR_BONUS_GOLD != -1)
					{
						str = common.stageData.CLEAR_BONUS_GOLD + " GOLD";
					}
				}
				else
				{
					str = new String(common.strDataMainMenu.str[86]);
				}
				grp.drawString(gl, posMsg.x, posMsg.y, str, 1);

				grp.fntSetSize(0.8f);
				LibGraphics.Vector2f pos2 = LibMath.getPosByScale(LibMath.Vector2fMake(grp.lcdW/2, grp.lcdH/2-50*common.nMenuScale), screenCenter, nScale);
				str = common.strDataMainMenu.str[common.stageData.nStageClearMessage];
				grp.drawString(gl, pos2.x, pos2.y, str, 1);

				grp.drawAniOneFrame(gl, ANI_MENUUI, grp.lcdW/2, grp.lcdH/2, 64, 0);

				return;
			}

			else if(common.nSubScene==3)
			{
				if(drawCoinShop(gl))
				{
					common.nSubScene = 0;
				}
				grp.drawAniOneFrame(gl, ANI_MENUUI, grp.lcdW/2, grp.lcdH/2, 64, 0);
				return;
			}

			else if(common.nSubScene == 9999)
			{
				if(drawRanking(gl))
				{
					common.nSubScene = 0;
				}
				grp.drawAniOneFrame(gl, ANI_MENUUI, grp.lcdW/2, grp.lcdH/2, 64, 0);
				return;
			}
			else if(common.nSubScene == 1
				|| common.nSubScene == 2
				|| common.nSubScene == 4)
			{
				grp.setColor(0x000000);
				if(common.menuTicker[19].nTic < 10)
				{
					grp.setAlpha(common.menuTicker[19].nTic*15);
				}
				else
				{
					grp.setAlpha(150);
				}

				grp.fillRect(gl, 0.0f, 0.0f, grp.lcdW, grp.lcdH);
				grp.resetButton();

				common.menuTicker[19].nTic++;

				grp.setAlpha(256);

				float movingY = grp.movingPopupProc2(movingPopup);

				if(common.nSubScene == 4)
				{
					grp.drawAniOneFrame(gl, ANI_MENUUI, grp.lcdW/2, movingY, 60, 0);
				}
				else
				{
					grp.drawAniOneFrame(gl, ANI_MENUUI, grp.lcdW/2, movingY, common.nSubScene==1?13:37, 0);
				}
				grp.drawButton(gl, ANI_MENUUI, 8, 0, 1,  grp.lcdW/2, grp.lcdH/2, 0, false);
				grp.drawButton(gl, ANI_MENUUI, 14, 0, 1, grp.lcdW/2+20*common.nMenuScale, grp.lcdH/2, 0, false);

				grp.setColor(0xFFFFFF);

				if(nSubSelectedIdx < 10)
				{
					grp.fntSetSize(1.0f);
					if(common.nSubScene == 1)
					{
						int nCount = 0;
						for(int i=0; i<10; i++)
						{
							if(common.userData.getUnitOpen(i)== false && common.bCheat == false) continue;
							if(nSubSelectedIdx == nCount)
							{
								grp.drawString(gl, grp.lcdW/2-245*common.nMenuScale, movingY + 30*common.nMenuScale, common.strDataMainMenu.str[i], 0);
								grp.drawAniOneFrame(gl, ANI_MENUUI, grp.lcdW/2, movingY - 20*common.nMenuScale, 13, i==4?2:1);

								grp.fntSetSize(0.8f);
								String str = "" + (common.userData.getUnitLevel(i) + 1);
								grp.drawString(gl, grp.lcdW/2-205*common.nMenuScale, movingY + 91*common.nMenuScale, str, 0);

								str = "" + gameState.getHP(nSubSelectedIdx, common.userData.getUnitLevel(i));
								grp.drawString(gl, grp.lcdW/2-105*common.nMenuScale, movingY + 91*common.nMenuScale, str, 0);

								str = "" + gameState.getMaxAtt(nSubSelectedIdx, common.userData.getUnitLevel(i))*common.unitData[i].DAMAGE/10;
								grp.drawString(gl, grp.lcdW/2+45*common.nMenuScale, movingY + 91*common.nMenuScale, str, 0);

								str = "" + gameState.getResource(nSubSelectedIdx, common.userData.getUnitLevel(i));
								grp.drawString(gl, grp.lcdW/2+200*common.nMenuScale, movingY + 91*common.nMenuScale, str, 0);
							}
							nCount++;
						}
					}
					else if(common.nSubScene == 2)
					{
						int nCount = 0;
						for(int i=0; i<13; i++)
						{
							if(common.userData.getItemCount(i)  <= 0) continue;

							if(nSubSelectedIdx == nCount)
							{
								grp.fntSetSize(1.0f);
								grp.drawString(gl, grp.lcdW/2-245*common.nMenuScale, movingY + 30*common.nMenuScale, common.strDataMainMenu.str[i + 22], 0);

								String str = common.strDataMainMenu.str[61] + " " + common.userData.getItemCount(i);
								grp.drawString(gl, grp.lcdW/2+230*common.nMenuScale, movingY + 30*common.nMenuScale, str, 2);

								grp.fntSetSize(0.8f);
								grp.drawString(gl, grp.lcdW/2-240*common.nMenuScale, movingY + 91*common.nMenuScale, common.strDataMainMenu.str[i + 43], 0);
								break;
							}
							nCount++;
						}
					}
					else if(common.nSubScene == 4)
					{
						int nCount = 0;
						for(int i=0; i<5; i++)
						{
							if(common.userData.getHeroOpen(i+1) == false && common.bCheat == false) continue;
							if(nSubSelectedIdx == nCount)
							{
								grp.fntSetSize(1.0f);
								String str = common.strDataMainMenu.str[i+88];
								grp.drawString(gl, grp.lcdW/2-245*common.nMenuScale, movingY + 20*common.nMenuScale, str, 0);

								grp.fntSetSize(0.8f);
								str = common.strDataMainMenu.str[i+101];
								grp.drawString(gl, grp.lcdW/2-240*common.nMenuScale, movingY + 75*common.nMenuScale, str, 0);
								break;
							}
							nCount++;
						}
					}
				}

				grp.setAlpha(255);
				if(common.nSubScene == 1)
				{
					int nCount = 0;
					for(int i=0; i<10; i++)
					{
						float nTempX = grp.lcdW/2-190*common.nMenuScale + ((i % 5)*95)*common.nMenuScale;
						float nTempY = movingY - 165*common.nMenuScale + ((i / 5)*95)*common.nMenuScale;

						grp.drawButton(gl, ANI_MENUUI, 14, 2, 3, nTempX, nTempY, 0, false);
						if(common.userData.getUnitOpen(i)== false && common.bCheat == false) continue;

						float nTempX2 = grp.lcdW/2-190*common.nMenuScale + ((nCount % 5)*95)*common.nMenuScale;
						float nTempY2 = movingY - 165*common.nMenuScale + ((nCount / 5)*95)*common.nMenuScale;

						grp.drawAniOneFrame(gl, ANI_MENUUI, nTempX2, nTempY2, 44, i);
						nCount++;
					}
				}
				else if(common.nSubScene == 2)
				{
					int nCount = 0;
					for(int i=0; i<10; i++)
					{
						float nTempX = grp.lcdW/2-190*common.nMenuScale + ((i % 5)*95)*common.nMenuScale;
						float nTempY = movingY - 165*common.nMenuScale + ((i / 5)*95)*common.nMenuScale;

						grp.drawButton(gl, ANI_MENUUI, 14, 2, 3, nTempX, nTempY, 0, false);
					}

					for(int i=0; i<6; i++)
					{
						if(common.userData.getItemCount(i)  <= 0) continue;
						float nTempX2 = grp.lcdW/2-190*common.nMenuScale + ((nCount % 5)*95)*common.nMenuScale;
						float nTempY2 = movingY - 165*common.nMenuScale + ((nCount / 5)*95)*common.nMenuScale;

						grp.drawAniOneFrame(gl, ANI_MENUUI, nTempX2, nTempY2, 45, i);

						float nTempNumX = nTempX2 + 30*common.nMenuScale;
						float nTempNumY = nTempY2 + 28*common.nMenuScale;
						grp.drawAniOneFrame(gl, common.ANI_COMMON, nTempNumX, nTempNumY, 3, 1);
						grp.drawNumber(gl, nTempNumX, nTempNumY, common.userData.getItemCount(i), 17, common.ANI_COMMON, 4, 6.0f, 6.0f);

						nCount++;
					}
				}
				else if(common.nSubScene == 4)
				{
					int nCount = 0;
					for(int i=0; i<5; i++)
					{
						float nTempX = grp.lcdW/2-190*common.nMenuScale + ((i % 5)*95)*common.nMenuScale;
						float nTempY = movingY - 115*common.nMenuScale + ((i / 5)*95)*common.nMenuScale;

						grp.drawButton(gl, ANI_MENUUI, 14, 2, 3, nTempX, nTempY, 0, false);
						if(common.userData.getHeroOpen(i+1) == false && common.bCheat == false) continue;

						float nTempX2 = grp.lcdW/2-190*common.nMenuScale + ((nCount % 5)*95)*common.nMenuScale;
						float nTempY2 = movingY - 115*common.nMenuScale + ((nCount / 5)*95)*common.nMenuScale;

						grp.drawAniOneFrame(gl, ANI_MENUUI, nTempX2, nTempY2, 35, i+1);
						nCount++;
					}
				}

				grp.setAlpha(255);
				if(common.nSubScene == 1)
				{
					for(int i=0; i<6; i++)
					{
						float nTempX = grp.lcdW/2-235*common.nMenuScale + (i*95)*common.nMenuScale;
						float nTempY = movingY + 230*common.nMenuScale;

						grp.drawButton(gl, ANI_MENUUI, 14, 2, 3, nTempX, nTempY, 0, false);
						if(common.slotData[i].nType == -1)
						{
							continue;
						}

						grp.drawAniOneFrame(gl, ANI_MENUUI, nTempX, nTempY, 44, common.slotData[i].nType);
						grp.drawAniOneFrame(gl, ANI_MENUUI, nTempX+180*common.nMenuScale, nTempY-225*common.nMenuScale, 15, 0);
					}
				}
				else if(common.nSubScene == 2)
				{
					for(int i=0; i<3; i++)
					{
						float nTempX = grp.lcdW/2-95*common.nMenuScale + (i*95)*common.nMenuScale;
						float nTempY = movingY + 220*common.nMenuScale;
						grp.drawButton(gl, ANI_MENUUI, 14, 2, 3,nTempX, nTempY, 0, false);
						if(common.itemSlotData[i].nType == -1)
						{
							continue;
						}

						grp.drawAniOneFrame(gl, ANI_MENUUI, nTempX, nTempY, 45, common.itemSlotData[i].nType);
						grp.drawAniOneFrame(gl, ANI_MENUUI, nTempX+180*common.nMenuScale, nTempY-235*common.nMenuScale, 15, 0);

						for(int j=0; j<13; j++)
						{
							if(j==common.itemSlotData[i].nType)
							{
								float nTempNumX = nTempX + 30*common.nMenuScale;
								float nTempNumY = nTempY + 28*common.nMenuScale;
								grp.drawAniOneFrame(gl, common.ANI_COMMON, nTempNumX, nTempNumY, 3, 1);
								grp.drawNumber(gl, nTempNumX, nTempNumY, common.userData.getItemCount(j), 17, common.ANI_COMMON, 4, 6.0f, 6.0f);
								break;
							}
						}
					}
				}
				else if(common.nSubScene == 4)
				{
					for(int i=0; i<2; i++)
					{
						float nTempX = grp.lcdW/2-45*common.nMenuScale + (i*95)*common.nMenuScale;
						float nTempY = movingY + 220*common.nMenuScale;
						grp.drawButton(gl, ANI_MENUUI, 14, 2, 3,nTempX, nTempY, 0, false);
						if(common.skillSlotData[i].nType == -1)
						{
							continue;
						}

						grp.drawAniOneFrame(gl, ANI_MENUUI, nTempX, nTempY, 35, common.skillSlotData[i].nType);
						grp.drawAniOneFrame(gl, ANI_MENUUI, nTempX+180*common.nMenuScale, nTempY-225*common.nMenuScale, 15, 0);
					}
				}

				grp.drawAniOneFrame(gl, ANI_MENUUI, grp.lcdW/2, grp.lcdH/2, 64, 0);

				if(grp.bTouchMenuWork)
				{
					if(bMoveMap == false)
					{
						switch(grp.nTouchMenuIdx)
						{
						case 0:
							if(common.nSubScene == 1)
							{
								grp.setMovingPopup(movingPopup, grp.lcdH/2, -grp.lcdH, 4*common.nMenuScale, 3.0f, 1.0f, 0);
							}
							else if(common.nSubScene == 2)
							{
								gameState.setGameSubScene(gl, 1);
								common.menuTicker[19].nTic=20;
								nSubSelectedIdx = 0;
							}
							else
							{
								gameState.setGameSubScene(gl, 2);
								common.menuTicker[19].nTic=20;
								nSubSelectedIdx = 0;
							}
							break;

						case 1:
							if(common.nSubScene == 1)
							{
								boolean bHasUnit = false;
								for(int i=0; i<6; i++)
								{
									if(common.slotData[i].nType!=-1)
									{
										bHasUnit = true;
										break;
									}
								}
								if(bHasUnit)
								{
									for(int i=0; i<3; i++)
									{
										if(common.itemSlotData[i].nType != -1)
										{
											if(common.userData.getItemCount(common.itemSlotData[i].nType) == 0)
											{
												for(int j=i; j<2; j++)
												{
													common.itemSlotData[j].nType = common.itemSlotData[j+1].nType;
												}
												common.itemSlotData[2].nType = -1;
											}
										}
									}

									for(int i=0; i<3; i++)
									{
										if(common.itemSlotData[i].nType != -1)
										{
											if(common.userData.getItemCount(common.itemSlotData[i].nType) == 0)
											{
												common.itemSlotData[i].nType = -1;
											}
										}
									}

									gameState.setGameSubScene(gl, 2);
									common.menuTicker[19].nTic=20;
									nSubSelectedIdx = 0;

									for(int i=0; i<3; i++)
									{
										if(common.itemSlotData[i].nType > 5)
										{
											common.itemSlotData[i].nType = -1;
										}
									}
								}
							}
							else if(common.nSubScene == 2)
							{
								gameState.setGameSubScene(gl, 4);
								common.menuTicker[19].nTic=20;
								nSubSelectedIdx = 0;
							}
							else
							{
								freeMainMenuRes(gl);
								gameState.setGameState(gl, 3);

								common.bResultShowOpenMessage = false;

								common.nOpenUnit[0] = -1;
								common.nOpenUnit[1] = -1;

								common.ANI_LOADING = grp.loadAniData(R.raw.gap_loading, common.nMenuScale);

								grp.loadGID(gl, R.raw.gid_loading, common.nMenuScale);

								grp.setAniGIDGroupID(common.ANI_LOADING, 0, R.raw.gid_loading);
							}
							break;

						default:
							int nCount = grp.nTouchMenuIdx-2;
							if(common.nSubScene == 1)
							{
								if(nCount < 10)
								{
									int nSetUnitIdx = -1;
									int nCountTemp = 0;
									for(int i=0; i<10; i++)
									{
										if(common.userData.getUnitOpen(i)== false && common.bCheat == false) continue;
										nSubSelectedIdx = nCount;
										if(nSubSelectedIdx == nCountTemp)
										{
											nSetUnitIdx = i ;
											break;
										}
										nCountTemp++;
									}

									boolean bIsOpen = true;
									for(int i=0; i<6; i++)
									{
										if(common.slotData[i].nType == nSetUnitIdx)
										{
											bIsOpen = false;
											break;
										}
									}
									if(bIsOpen)
									{
										for(int i=0; i<6; i++)
										{
											if(common.slotData[i].nType == -1)
											{
												common.slotData[i].nType = (byte) nSetUnitIdx;
												break;
											}
										}
									}
								}
								else
								{
									common.slotData[nCount-10].nType = -1;
								}
							}
							else if(common.nSubScene == 2)
							{
								if(nCount < 10)
								{
									int nSetUnitIdx = -1;
									int nCountTemp = 0;
									for(int i=0; i<13; i++)
									{
										if(common.userData.getItemCount(i)  <= 0) continue;

										nSubSelectedIdx = nCount;
										if(nSubSelectedIdx == nCountTemp)
										{
											nSetUnitIdx = i ;
											break;
										}
										nCountTemp++;
									}

									boolean bIsOpen = true;
									for(int i=0; i<3; i++)
									{
										if(common.itemSlotData[i].nType == nSetUnitIdx)
										{
											bIsOpen = false;
											break;
										}
									}
									if(bIsOpen)
									{
										for(int i=0; i<3; i++)
										{
											if(common.itemSlotData[i].nType == -1)
											{
												common.itemSlotData[i].nType = (byte) nSetUnitIdx;
												break;
											}
										}
									}
								}
								else
								{
									common.itemSlotData[nCount-10].nType = -1;
								}
							}
							else
							{
								if(nCount < 5)
								{
									int nSetUnitIdx = -1;
									int nCountTemp = 0;
									for(int i=0; i<5; i++)
									{
										if(common.userData.getHeroOpen(i+1) == false && common.bCheat == false) continue;

										nSubSelectedIdx = nCount;
										if(nSubSelectedIdx == nCountTemp)
										{
											nSetUnitIdx = i ;
											break;
										}
										nCountTemp++;
									}

									boolean bIsOpen = true;
									if(nSetUnitIdx != -1)
									{
										for(int i=0; i<2; i++)
										{
											if(common.skillSlotData[i].nType == nSetUnitIdx+1)
											{
												bIsOpen = false;
												break;
											}
										}
										if(bIsOpen)
										{
											for(int i=0; i<2; i++)
											{
												if(common.skillSlotData[i].nType == -1)
												{
													common.skillSlotData[i].nType = (byte) (nSetUnitIdx+1);
													break;
												}
											}
										}
									}
								}
								else
								{
									common.skillSlotData[nCount-5].nType = -1;
								}
							}
							break;
						}
					}
					sound.playEffectSound(R.raw.mp3_sfx_button, false);
					grp.bTouchMenuWork = false;
				}
				grp.getToucButtonIdx();

				if(movingPopup.bEnd)
				{
					gameState.setGameSubScene(gl, 0);
				}
				return;
			}

			else if(common.nSubScene == 2)
			{
				grp.drawAniOneFrame(gl, ANI_MENUUI, grp.lcdW/2, grp.lcdH/2, 64, 0);
				return;
			}

			if(grp.bTouchMenuWork)
			{
				bMoveMap = false;
				if(bMoveMap == false)
				{
					switch(grp.nTouchMenuIdx)
					{
					case 0:
						grp.drawAniOneFrame(gl, ANI_MENUUI, grp.lcdW/2, grp.lcdH/2, 64, 0);

						freeMainMenuRes(gl);
						gameState.setGameState(gl, 1);
						gameState.setGameScene(gl, 10);
						sound.playSoundBg(R.raw.mp3_title, true);
						return;

					case 1:
						gameState.setGameScene(gl, 1);
						grp.setMovingPopup(movingPopup, -grp.lcdH, grp.lcdH/2, 3*common.nMenuScale, 2.0f, 1.0f, 1);
						grp.setScroll(14, grp.lcdH/2 - 200*common.nMenuScale, 150*common.nMenuScale, 11*common.nMenuScale, 50*common.nMenuScale, 100*common.nMenuScale, 0, 50, false, 3);
						break;

					case 5:
						{
							gameState.setGameSubScene(gl, 3);
							setCoinShop();
						}
						break;

					case 6:
						{
							gameState.setGameSubScene(gl, 9999);
							setCoinShop();
							gameState.netWorkProc(1);
							grp.resetTextInfo(gl);
						}
						break;
					}
				}
				sound.playEffectSound(R.raw.mp3_sfx_button, false);
				grp.bTouchMenuWork = false;
			}

			grp.getToucButtonIdx();
		}

		grp.drawAniOneFrame(gl, ANI_MENUUI, grp.lcdW/2, grp.lcdH/2, 64, 0);
	}
}
