package com.selriza.ArmyVsZombie;
import android.opengl.GLSurfaceView;
import com.cyvotec.LibOpenGL.LibGraphics;
import com.cyvotec.LibOpenGL.LibMath;
import com.cyvotec.LibOpenGL.LibMedia;
import com.cyvotec.LibOpenGL.PARTICLEDATA;
import com.cyvotec.LibOpenGL.ParticleEmitter;
import javax.microedition.khronos.opengles.GL10;

public class GameCanvas implements GLSurfaceView.Renderer{
	
	LibGraphics.ANIMATIONINFO ANI_MENUUI;
	ParticleEmitter menuPE;
	ParticleEmitter menuUpgradePE;
	PARTICLEDATA menuUpgradePED;
	float nInfiMenuPos;
	int nMenu;
	LibGraphics.ANITICKER shopTiker;
	CommonHeader.PARTITEMSLOTINFO tempPowerParts;
	LibGraphics.MOVINGPOPUP subMenuHeader;
	LibGraphics.MOVINGPOPUP subMenuFooter;
	LibGraphics.MOVINGPOPUP subMenuLeft;
	LibGraphics.MOVINGPOPUP subMenuRight;

	public GameState gameState;
	public Common common;
	
	public LibGraphics grp;
	public LibMedia sound;	
	
	public void drawGameInfinitySubMenuInventory(GL10 gl, int nMode, int nScene) {
			
		int i, j, nTouchMenuIdx;
		
		grp.drawAni(gl, ANI_MENUUI, grp.lcdW/2, grp.lcdH/2, 2, grp.aniTicker[1]);
		menuPE.update(0.05f);
		menuPE.renderParticles(gl, 0);
		
		grp.drawAniOneFrame(gl, ANI_MENUUI, grp.lcdW+nInfiMenuPos*common.nMenuScale, grp.lcdH/2, 27, 0);
		grp.drawAniOneFrame(gl, ANI_MENUUI, grp.lcdW+(nInfiMenuPos-1200)*common.nMenuScale, grp.lcdH/2, 27, 0);
		nInfiMenuPos+=0.5f;
		if (nInfiMenuPos>1300) {
			nInfiMenuPos = 0;
		}
		
		
		grp.drawAniOneFrame(gl, ANI_MENUUI, grp.lcdW/2, grp.lcdH/2, 3, 0);
		
		grp.resetButton();
			
	
		
		float scrollMenuPos;
		
		scrollMenuPos = grp.movingPopupProc2(subMenuHeader);
		for (i=0; i<6; i++) {
			grp.drawAniOneFrame(gl, ANI_MENUUI, grp.lcdW/2, scrollMenuPos, 5, i<<1);		
		}	
		
		//Equipped Parts
		float movingPopupPos;
		movingPopupPos = grp.movingPopupProc2(subMenuLeft);
		grp.drawAniOneFrame(gl, ANI_MENUUI, movingPopupPos, grp.lcdH/2, 7, 0);
		
		
		drawInfinityGold(gl);
		
		
		for (i=0; i<6; i++) {	
			grp.drawButton(gl, ANI_MENUUI, 7, 1+(i<<1), 2+(i<<1), movingPopupPos, grp.lcdH/2, 0, false);
			
			if (common.infinityUserData.powerPartsDeck[i]!=-1) {				
				grp.drawAniOneFrame(gl, ANI_MENUUI, movingPopupPos+grp.getObjX(ANI_MENUUI, 7, 1+(i<<1), 0), grp.lcdH/2+grp.getObjY(ANI_MENUUI, 7, 1+(i<<1), 0), 14, common.partsItemSlot[common.infinityUserData.powerPartsDeck[i]].partsItemInfo.PART*3+common.partsItemSlot[common.infinityUserData.powerPartsDeck[i]].partsItemInfo.GRADE);
				
			}
		}
		
		movingPopupPos = grp.movingPopupProc2(subMenuRight);
		grp.drawAniOneFrame(gl, ANI_MENUUI, movingPopupPos, grp.lcdH/2, 8, 3);
		
		//Footer
		float fFooter = grp.movingPopupProc2(subMenuFooter);		
		grp.drawAniOneFrame(gl, ANI_MENUUI, grp.lcdW/2, fFooter, 9, 0);	
		
		boolean bOne = false;
		if (gameState.canEquipPowerParts(nMenu)!=-1) {
			bOne = true;
		}
		
		switch (nMode) {
		case 1:
			grp.drawButton(gl, ANI_MENUUI, 9, bOne?3:1, bOne?4:2, grp.lcdW/2, fFooter, 0, false);
			if (common.partsItemSlot[nMenu].nType==-1) {					
				break;
			}
			break;
		case 2:
			grp.drawButton(gl, ANI_MENUUI, 9, 5, 6, grp.lcdW/2, fFooter, 0, false);	
			if (common.partsItemSlot[nMenu].nType!=-1) {
				if (common.partsItemSlot[nMenu].partsItemInfo.LEVEL < common.powerPartsInfo[common.partsItemSlot[nMenu].nType].MAX_LEVEL) {
					grp.setAniSize(1.0f);
					grp.drawNumber(gl, grp.lcdW/2+430*common.nMenuScale, fFooter+265*common.nMenuScale, common.powerPartsInfo[common.partsItemSlot[nMenu].nType].UPGRADE_GEM*(common.partsItemSlot[nMenu].partsItemInfo.LEVEL+1), 18, ANI_MENUUI, 12, 25*common.nMenuScale, 30*common.nMenuScale);
					grp.setAniSize(1.0f);
					break;
				}
				grp.drawAniOneFrame(gl, ANI_MENUUI, grp.lcdW/2, fFooter, 9, 11);	
			}
			break;
		case 3:
			grp.drawButton(gl, ANI_MENUUI, 9, 7, 8, grp.lcdW/2, fFooter, 0, false);				
			if (common.partsItemSlot[nMenu].nType!=-1) {
				grp.setAniSize(1.5f);
				grp.drawNumber(gl, grp.lcdW/2+430*common.nMenuScale, fFooter+265*common.nMenuScale, common.powerPartsInfo[common.partsItemSlot[nMenu].nType].SELL_GOLD*(common.partsItemSlot[nMenu].partsItemInfo.LEVEL+1), 18, ANI_MENUUI, 11, 20*common.nMenuScale, 30*common.nMenuScale);
				grp.setAniSize(1.0f);
			}
			break;
		case 4:
			if (common.userData.bShowGenItem && nMenu==0) {
				grp.drawButton(gl, ANI_MENUUI, 9, 13, 14, grp.lcdW/2, fFooter, 0, false);
			} else {
				grp.drawButton(gl, ANI_MENUUI, 9, 9, 10, grp.lcdW/2, fFooter, 0, false);	
			}
			
			if (common.shopPartsList[nMenu]!=-1) {
				grp.setAniSize(1.5f);
					
				if (common.userData.bShowGenItem && nMenu==0) {
					grp.drawNumber(gl, grp.lcdW/2+430*common.nMenuScale, fFooter+265*common.nMenuScale, 5, 18, ANI_MENUUI, 11, 20*common.nMenuScale, 30*common.nMenuScale);
				} else {
					grp.drawNumber(gl, grp.lcdW/2+430*common.nMenuScale, fFooter+265*common.nMenuScale, common.powerPartsInfo[common.shopPartsList[nMenu]].PRICE_GOLD, 18, ANI_MENUUI, 11, 20*common.nMenuScale, 30*common.nMenuScale);
				}
					
				grp.setAniSize(1);
			}	
			break;
		default:
			break;
		}
		
		//Scroll Bar	
		
		grp.getScrollPosY();
		grp.drawAniOneFrame(gl, ANI_MENUUI, movingPopupPos+458*common.nMenuScale, grp.lcdH/2-195*common.nMenuScale-grp.getScrollBarPos(330*common.nMenuScale), 8, 4);
		
		grp.setClip(gl, movingPopupPos+100*common.nMenuScale, grp.lcdH/2-220*common.nMenuScale, 330*common.nMenuScale, 330*common.nMenuScale);
		int nListItem;
		for (i=0; i<grp.getScrollTotalMenu(); i++) {
			scrollMenuPos = grp.getScrollMenuPos(i);
			if (scrollMenuPos>grp.lcdH/2-215*common.nMenuScale && scrollMenuPos<grp.lcdH/2+190*common.nMenuScale){
				for (j=0; j<3; j++) {	
					nListItem = i*3+j;
					bOne = false;					
					if (nMode!=4) {
						if (gameState.canEquipPowerParts(nListItem)!=-1) {
							bOne = true;
						}
					}
					grp.drawButton(gl, ANI_MENUUI, 8, bOne?1:0, bOne?1:0, 160*common.nMenuScale+movingPopupPos+110*common.nMenuScale*j, scrollMenuPos-35*common.nMenuScale, 0, false);
					if (nMenu == nListItem) {
						grp.drawAni(gl, ANI_MENUUI, 160*common.nMenuScale+movingPopupPos+110*common.nMenuScale*j, scrollMenuPos-35*common.nMenuScale, 26, grp.aniTicker[10]);
					}
										
					if (nMode == 4) {
						if (common.shopPartsList[nListItem] == -1) {
							continue;
						}						
						
						if (common.userData.bShowGenItem && nListItem==0) {
							grp.drawAniOneFrame(gl, ANI_MENUUI, 160*common.nMenuScale+movingPopupPos+110*common.nMenuScale*j, scrollMenuPos-35*common.nMenuScale, 14, tempPowerParts.partsItemInfo.PART*3+tempPowerParts.partsItemInfo.GRADE);
							grp.drawAni(gl, ANI_MENUUI, 160*common.nMenuScale+movingPopupPos+110*common.nMenuScale*j, scrollMenuPos-35*common.nMenuScale, 29, grp.aniTicker[8]);
						} else {
							grp.drawAniOneFrame(gl, ANI_MENUUI, 160*common.nMenuScale+movingPopupPos+110*common.nMenuScale*j, scrollMenuPos-35*common.nMenuScale, 14, common.powerPartsInfo[common.shopPartsList[nListItem]].PART*3);	
						}
												
					} else {
						if (common.partsItemSlot[nListItem].nType==-1) {
							continue;
						} 
						
						grp.drawAniOneFrame(gl, ANI_MENUUI, 160*common.nMenuScale+movingPopupPos+110*common.nMenuScale*j, scrollMenuPos-35*common.nMenuScale, 14, common.partsItemSlot[nListItem].partsItemInfo.PART*3+common.partsItemSlot[nListItem].partsItemInfo.GRADE);
						
						if (common.partsItemSlot[nListItem].bNew) {
							grp.drawAniOneFrame(gl, ANI_MENUUI, 160*common.nMenuScale+movingPopupPos+110*common.nMenuScale*j, scrollMenuPos-35*common.nMenuScale, 8, 5);
						}
					} 					
				}
				
			} 
		}	
		grp.setClip(gl, 0, 0, grp.lcdW, grp.lcdH);
		
		
		int nInfo = -1;
		
		if (nMode == 4) {
			nInfo = common.shopPartsList[nMenu];
		} else {
			nInfo = common.partsItemSlot[nMenu].nType;
		}
	
		if (nInfo != -1) {		
			
			grp.drawAniOneFrame(gl, ANI_MENUUI, grp.lcdW/2-380*common.nMenuScale, fFooter+240*common.nMenuScale, 8, 0);
			
			if (nMode == 4) {
				if (common.userData.bShowGenItem && nMenu==0) {
					nInfo = tempPowerParts.partsItemInfo.PART*3+tempPowerParts.partsItemInfo.GRADE;
					grp.drawAniOneFrame(gl, ANI_MENUUI, grp.lcdW/2, fFooter, 9, 12);
					
					// countdown shown as two-digit minutes and seconds
					i = (int)(common.userData.nGenItemTime*60+common.userData.nGenItemStayTime-LibMath.getTime()/6L);
					if (i<0) i=0;
					nTouchMenuIdx = i/60;
					j = i%60;
					String strTemp;
					if (nTouchMenuIdx<10) {
						if (j<10) {
							strTemp = "0"+nTouchMenuIdx+" : 0"+j;
						} else {
							strTemp = "0"+nTouchMenuIdx+" : "+j;
						}
					} else {
						if (j<10) {
							strTemp = ""+nTouchMenuIdx+" : 0"+j;
						} else {
							strTemp = ""+nTouchMenuIdx+" : "+j;
						}
					}
					grp.fntSetSize(0.7f);
					grp.setColor(0x00ffffff);
					grp.drawString(gl, grp.lcdW/2 -360*common.nMenuScale, fFooter+153*common.nMenuScale, strTemp, 16);
				} else {
					nInfo = common.powerPartsInfo[common.shopPartsList[nMenu]].PART*3;
				}
			} else {								
				nInfo = common.partsItemSlot[nMenu].partsItemInfo.PART*3+common.partsItemSlot[nMenu].partsItemInfo.GRADE;
			}
			
			grp.drawAniOneFrame(gl, ANI_MENUUI, grp.lcdW/2-380*common.nMenuScale, fFooter+240*common.nMenuScale, 14, nInfo);
			
			grp.setColor(0x00ffffff);
			grp.fntSetSize(0.8f);
			
			if (nMode == 4) {
				if (common.userData.bShowGenItem && nMenu==0) {
					nListItem = common.powerPartsInfo[tempPowerParts.partsItemInfo.partsItemInfoIdx[0]].NAME_STRING_IDX;
					grp.setColor(0xf0ff00);
				} else {
					nListItem = common.powerPartsInfo[common.shopPartsList[nMenu]].NAME_STRING_IDX;
				}				
			} else {
				nListItem = common.partsItemSlot[nMenu].partsItemInfo.NAME_STRING_IDX;
				
				switch(common.partsItemSlot[nMenu].partsItemInfo.GRADE) {
				case 0:
					grp.setColor(0x00ffffff);
					break;
				case 1:
					grp.setColor(0xf0ff00);
					break;
				case 2:
					grp.setColor(0xff6000);
					break;		
				}				
			}
			grp.drawString(gl, grp.lcdW/2-310*common.nMenuScale, fFooter+193*common.nMenuScale, common.strDataInfinity.str[nListItem], 16);
			
			
			String chInfoTxt = String.valueOf(common.strDataInfinity.str[125]);			
			chInfoTxt+=" "+ (nMode == 4 ? 1 : (common.partsItemSlot[nMenu].partsItemInfo.LEVEL+1));
			grp.drawString(gl, grp.lcdW/2+114*common.nMenuScale, fFooter+193*common.nMenuScale, chInfoTxt, 16);
			
			
			grp.setColor(0x00ffffff);
			grp.fntSetSize(0.6f);
			if (nMode == 4) {	
				if (common.userData.bShowGenItem && nMenu==0) {
					if (tempPowerParts.partsItemInfo.partsItemInfoIdx[0]!=-1) {	
						gameState.getPartsDes(chInfoTxt, tempPowerParts.partsItemInfo.partsItemInfoIdx[0], tempPowerParts.partsItemInfo.LEVEL);
						grp.drawString(gl, grp.lcdW/2-310*common.nMenuScale, fFooter+236*common.nMenuScale, chInfoTxt, 16);
					}
					if (tempPowerParts.partsItemInfo.partsItemInfoIdx[1]!=-1) {	
						gameState.getPartsDes(chInfoTxt, tempPowerParts.partsItemInfo.partsItemInfoIdx[1], tempPowerParts.partsItemInfo.LEVEL);
						grp.drawString(gl, grp.lcdW/2-310*common.nMenuScale, fFooter+260*common.nMenuScale, chInfoTxt, 16);
					}
				} else {
					gameState.getPartsDes(chInfoTxt, common.shopPartsList[nMenu], 0);
					grp.drawString(gl, grp.lcdW/2-310*common.nMenuScale, fFooter+236*common.nMenuScale, chInfoTxt, 16);
				}
			} else {
				if (common.partsItemSlot[nMenu].partsItemInfo.partsItemInfoIdx[0]!=-1) {
					
					gameState.getPartsDes(chInfoTxt, common.partsItemSlot[nMenu].partsItemInfo.partsItemInfoIdx[0], common.partsItemSlot[nMenu].partsItemInfo.LEVEL);
					grp.drawString(gl, grp.lcdW/2-310*common.nMenuScale, fFooter+236*common.nMenuScale, chInfoTxt, 16);
				}
				if (common.partsItemSlot[nMenu].partsItemInfo.partsItemInfoIdx[1]!=-1) {
					
					gameState.getPartsDes(chInfoTxt, common.partsItemSlot[nMenu].partsItemInfo.partsItemInfoIdx[1], common.partsItemSlot[nMenu].partsItemInfo.LEVEL);
					grp.drawString(gl, grp.lcdW/2-310*common.nMenuScale, fFooter+260*common.nMenuScale, chInfoTxt, 16);
				}
			}			
		}
		
		if (common.nScene==nScene+2) {
			if (drawCoinShop(gl)) {
				common.nScene = nScene;
			}
		} else if (common.nScene==nScene+3) {
			if (drawGemShop(gl)) {
				common.nScene = nScene;
			}
		} else {
			if (common.nScene==24) {
				nInfo = common.partsItemSlot[nMenu].partsItemInfo.PART*3+common.partsItemSlot[nMenu].partsItemInfo.GRADE;
							
				if (shopTiker.nTic>90) {
					grp.setAniSize(3.0f-(shopTiker.nTic-90)/10.0f);					
	    			grp.setAlpha(256 - (shopTiker.nTic-90) * 256 / 10);
				}
				
				
				grp.drawAniOneFrame(gl, ANI_MENUUI, grp.lcdW/2, grp.lcdH/2-30*common.nMenuScale, 14, nInfo);
				menuPE.renderParticles(gl, 0);	
			
				menuUpgradePE.update(0.1f);	
				menuUpgradePE.renderParticles(gl, 0);
				
				
				shopTiker.nTic++;
				shopTiker.nDelay++;
				
				if (shopTiker.nTic>90) {
					grp.setColor(0x00ffffff);
					grp.fillRect(gl, 0, 0, grp.lcdW, grp.lcdH);
					grp.setAlpha(256);
				}
				
				grp.setAniSize(1);
				
				if (shopTiker.nTic == 100) {
					gameState.setGameScene(gl, nScene);	
					grp.setMovingPopup(subMenuLeft, -grp.lcdW/4, grp.lcdW/2, 2*common.nMenuScale, 0, 0, 1);
					grp.setMovingPopup(subMenuRight, grp.lcdW+grp.lcdW/4, grp.lcdW/2, 2*common.nMenuScale, 0, 0, 0);
					grp.setMovingPopup(subMenuFooter, grp.lcdH+grp.lcdH/4, grp.lcdH/2, 1*common.nMenuScale, 0, 0, 0);				
					common.partsItemSlot[nMenu].partsItemInfo.LEVEL++;	
				}
			} 
			if (common.nScene==34) {
				
				if (common.userData.bShowGenItem && nMenu==0) {
					nInfo = tempPowerParts.partsItemInfo.PART*3+tempPowerParts.partsItemInfo.GRADE;
				}else {
					nInfo = common.powerPartsInfo[common.shopPartsList[nMenu]].PART*3;
				}
				
				grp.setAniSize(3.0f-(shopTiker.nTic/10.0f));
			    grp.setAlpha(256 - (shopTiker.nDelay*256/20));
				
				grp.drawAniOneFrame(gl, ANI_MENUUI, grp.lcdW/2, grp.lcdH/2-30*common.nMenuScale, 14, nInfo);
				grp.setAniSize(1.0f);
				grp.setAlpha(256);
				menuPE.renderParticles(gl, 0);	
				
				shopTiker.nTic++;
				shopTiker.nDelay++;
				
				if (shopTiker.nTic == 20) {
					gameState.setGameScene(gl, nScene);	
					grp.setMovingPopup(subMenuLeft, -grp.lcdW/4, grp.lcdW/2, 2*common.nMenuScale, 0, 0, 1);
					grp.setMovingPopup(subMenuRight, grp.lcdW+grp.lcdW/4, grp.lcdW/2, 2*common.nMenuScale, 0, 0, 0);
					grp.setMovingPopup(subMenuFooter, grp.lcdH+grp.lcdH/4, grp.lcdH/2, 1*common.nMenuScale, 0, 0, 0);						
				}
				
			} else {								
				
				
				if (grp.bTouchMenuWork && common.nScene==nScene) {				
					switch(grp.nTouchMenuIdx) {
					case 0: //OK
						grp.setMovingPopup(subMenuLeft, grp.lcdW/2, -grp.lcdW/4, 2*common.nMenuScale, 0, 0, 0);
						grp.setMovingPopup(subMenuRight, grp.lcdW/2, grp.lcdW+grp.lcdW/4, 2*common.nMenuScale, 0, 0, 1);
						grp.setMovingPopup(subMenuFooter, grp.lcdH/2, grp.lcdH+grp.lcdH/4, 1*common.nMenuScale, 0, 0, 1);	
						grp.setMovingPopup(subMenuHeader, -grp.lcdH/2, grp.lcdH/2, 2*common.nMenuScale, 0, 0, 1);
		
						gameState.setGameScene(gl, nScene+1);
						gameState.saveBaseData();
						break;
					case 1: //Gem
						setCoinShop();
						gameState.setGameScene(gl, nScene+3);
						break;
					case 2: //Gold
						setCoinShop();
						gameState.setGameScene(gl, nScene+2);
						break;
					case 3: case 4: case 5: case 6: case 7: case 8:
						if (nMode != 4) {
							if (common.infinityUserData.powerPartsDeck[grp.nTouchMenuIdx-3]!=-1) {
								grp.setScrollMenuPos(common.infinityUserData.powerPartsDeck[grp.nTouchMenuIdx-3]/3);
								nMenu = common.infinityUserData.powerPartsDeck[grp.nTouchMenuIdx-3];
							}		
						}
						
						break;
					case 9:
						switch(nMode) {
						case 1:
							if (common.partsItemSlot[nMenu].nType==-1) {
								break;
							}
							
							if (gameState.canEquipPowerParts(nMenu)==-1) {
								common.infinityUserData.powerPartsDeck[common.partsItemSlot[nMenu].partsItemInfo.PART] = nMenu;	
							} else {
								common.infinityUserData.powerPartsDeck[common.partsItemSlot[nMenu].partsItemInfo.PART] = -1;
							}						
							break;
						case 2:
							if (common.partsItemSlot[nMenu].nType==-1) {
								break;
							} else if (common.partsItemSlot[nMenu].partsItemInfo.LEVEL >= common.powerPartsInfo[common.partsItemSlot[nMenu].nType].MAX_LEVEL) {
								break;
							}
							
							if (gameState.addGem(-common.powerPartsInfo[common.partsItemSlot[nMenu].nType].UPGRADE_GEM*(common.partsItemSlot[nMenu].partsItemInfo.LEVEL+1))) {
								gameState.setGameScene(gl, nScene+4);
								grp.setMovingPopup(subMenuLeft, grp.lcdW/2, -grp.lcdW/4, 2*common.nMenuScale, 0, 0, 0);
								grp.setMovingPopup(subMenuRight, grp.lcdW/2, grp.lcdW+grp.lcdW/4, 2*common.nMenuScale, 0, 0, 1);
								grp.setMovingPopup(subMenuFooter, grp.lcdH/2, grp.lcdH+grp.lcdH/4, 1*common.nMenuScale, 0, 0, 1);	
								grp.resetTicker(shopTiker);	
								
								grp.setParticleData(menuUpgradePE, menuUpgradePED, null, grp.lcdW/2, grp.lcdH/2-30*common.nMenuScale);
																
								if (common.partsItemSlot[nMenu].partsItemInfo.LEVEL == 10) {
									gameState.calAchievement(30);
								}
								
								common.userData.nUpgradeCount++;
								if (common.userData.nUpgradeCount ==1) {
									gameState.calAchievement(23);
								} else if (common.userData.nUpgradeCount ==100) {
									gameState.calAchievement(24);
								}
							} else {
								setCoinShop();
								gameState.setGameScene(gl, nScene+3);
							}
							break;
						case 3:
							if (common.partsItemSlot[nMenu].nType==-1) {
								break;
							}
							if (gameState.addGold(common.powerPartsInfo[common.partsItemSlot[nMenu].nType].SELL_GOLD*(common.partsItemSlot[nMenu].partsItemInfo.LEVEL+1))) {
								gameState.deletePowerParts(nMenu);
								setInfinityInventory(3);			
							}
							break;
						case 4:
							
							if (common.userData.bShowGenItem && nMenu==0) {
								if (gameState.addGem(5)) {
									CommonHeader.ONEPARTSITEMINFO pp = new CommonHeader.ONEPARTSITEMINFO();
									pp.LEVEL = tempPowerParts.partsItemInfo.LEVEL;
									pp.GRADE = tempPowerParts.partsItemInfo.GRADE;
									pp.PART = tempPowerParts.partsItemInfo.PART;
									pp.NAME_STRING_IDX = tempPowerParts.partsItemInfo.NAME_STRING_IDX;
									pp.partsItemInfoIdx[0] = tempPowerParts.partsItemInfo.partsItemInfoIdx[0];
									pp.partsItemInfoIdx[1] = tempPowerParts.partsItemInfo.partsItemInfoIdx[1];
									if (!gameState.addPowerParts(pp)) {
										gameState.addGem(5);
										break;
									}
									gameState.setGameScene(gl, nScene+4);
									grp.setMovingPopup(subMenuLeft, grp.lcdW/2, -grp.lcdW/4, 2*common.nMenuScale, 0, 0, 0);
									grp.setMovingPopup(subMenuRight, grp.lcdW/2, grp.lcdW+grp.lcdW/4, 2*common.nMenuScale, 0, 0, 1);
									grp.setMovingPopup(subMenuFooter, grp.lcdH/2, grp.lcdH+grp.lcdH/4, 1*common.nMenuScale, 0, 0, 1);	
									grp.resetTicker(shopTiker);	
									break;
								}  else {
									setCoinShop();
									gameState.setGameScene(gl, nScene+3);
									break;
								}
							} else	if (common.shopPartsList[nMenu]!=-1) {	
								if (gameState.addGold(common.powerPartsInfo[common.shopPartsList[nMenu]].PRICE_GOLD)) {
									CommonHeader.ONEPARTSITEMINFO pp = new CommonHeader.ONEPARTSITEMINFO();
									pp.LEVEL = 0;
									pp.GRADE = 0;
									pp.PART = (byte)common.powerPartsInfo[common.shopPartsList[nMenu]].PART;
									
									pp.NAME_STRING_IDX = common.powerPartsInfo[common.shopPartsList[nMenu]].NAME_STRING_IDX;
									pp.partsItemInfoIdx[0] = (byte)common.shopPartsList[nMenu];
									pp.partsItemInfoIdx[1] = -1;
									if (!gameState.addPowerParts(pp)) {
										gameState.addGold(common.powerPartsInfo[common.shopPartsList[nMenu]].PRICE_GOLD);
									}  else {
										gameState.setGameScene(gl, nScene+4);
										grp.setMovingPopup(subMenuLeft, grp.lcdW/2, -grp.lcdW/4, 2*common.nMenuScale, 0, 0, 0);
										grp.setMovingPopup(subMenuRight, grp.lcdW/2, grp.lcdW+grp.lcdW/4, 2*common.nMenuScale, 0, 0, 1);
										grp.setMovingPopup(subMenuFooter, grp.lcdH/2, grp.lcdH+grp.lcdH/4, 1*common.nMenuScale, 0, 0, 1);	
										grp.resetTicker(shopTiker);	
									}
								} else {
									setCoinShop();
									gameState.setGameScene(gl, nScene+2);
								}
							}
							break;
						default:
							break;
						}						
						break;
					default:	
						nTouchMenuIdx = grp.getScrollMenuIdx()*3+grp.nTouchMenuIdx-10;
						if (nMenu != nTouchMenuIdx) {
							nMenu = nTouchMenuIdx;
							if (nMode !=4) {
								common.partsItemSlot[nMenu].bNew = false;
							}
							
						}					
						break;
					} 
					sound.playEffectSound(R.raw.mp3_sfx_button, false);
					grp.bTouchMenuWork = false;
				} 
				grp.getToucButtonIdx();	
				if (common.nScene==nScene+1 && !subMenuFooter.bWork) {
					gameState.setGameScene(gl, 1);	
				}
			} 
		}
	}

}
