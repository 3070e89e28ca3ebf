package com.selriza.ArmyVsZombie;

import com.cyvotec.LibOpenGL.LibGraphics;
import com.cyvotec.LibOpenGL.LibMedia;

import javax.microedition.khronos.opengles.GL10;

public class Battle {
	LibGraphics.ANIMATIONINFO ANI_BATTLE_TEMP;

	CommonHeader.DRAWSCENEINFO pauseMsgInfo;
	CommonHeader.DRAWSCENEINFO chageHeroPicture;

	boolean bHeroDamage2;
	boolean bHeroMujuk;

	int nBattleTic;
	int nInfinityTic;
	int nTic;
	int nHeroMujukTic;
	byte nHeroType;
	byte nHeroMachineScene;

	// 게임 UI
	LibGraphics.MOVINGPOPUP gameUIHeaderPopup;
	LibGraphics.MOVINGPOPUP gameUIFooterPopup;
	LibGraphics.MOVINGPOPUP gameUIItemPopup;
	float nGameUIHeaderX;
	float nGameUIHeaderY;
	float nGameUIFooterX;
	float nGameUIFooterY;

	// 레벨업
	LibGraphics.MOVINGPOPUP levelupHeaderPopup;
	LibGraphics.MOVINGPOPUP levelupFooterPopup;
	LibGraphics.SUBDRAWDATA levelup;

	LibGraphics.ANITICKER[] heroDamageTicker;
	LibGraphics.Vector2f[] heroDamageAniPos;
	LibGraphics.SUBDRAWDATA skillProtectShell;

	LibGraphics grp;
	GameState gameState;
	Common common;
	LibMedia sound;
	float nScale;
	float nInfinityGameUIScale;

    // 게임 UI
	public void drawInfinityGameUI(GL10 gl) {
		grp.resetButton();	
		
        float x=0,y=0;
        
        // 푸터
        float footerX = grp.movingPopupProc2(gameUIFooterPopup);
        float yy = nGameUIFooterY+15*nScale;
        grp.drawAniOneFrame(gl, common.ANI_GAMEUI, footerX, nGameUIFooterY, 4, 0);
        drawInfinityGauge(gl, footerX, nGameUIFooterY, 0);
        for (int i = 0; i < 8; i++) {
            x = footerX-300*nScale+90*i*nScale;
            grp.drawButton(gl, common.ANI_GAMEUI, 4, 1, 1, x, nGameUIFooterY +15*nScale, 0, false);
            grp.setAniSize(1.2f);
            common.infinitySlotData[i].bCanUse = false;
            // 그림
            int nSkillLevel = gameState.getInfinitySkillLevel(nHeroType == 0 ? 1+i : 9+i);
            if (nSkillLevel>0 || common.bCheat) {
                grp.drawAniOneFrame(gl, common.ANI_GAMEUI, x, yy, 13, (common.infinitySlotData[i].nType-1)*2+1);
                // 쿨타임 진행만큼 아래에서부터 채워 그린다
                float nHeight = (74*nScale*common.infinitySlotData[i].nCoolTime/common.infinitySlotData[i].nMaxCoolTime);
                grp.setClip(gl, x-37*nScale,yy-37*nScale+((74*nScale)-nHeight), 74*nScale, nHeight);
                grp.drawAniOneFrame(gl, common.ANI_GAMEUI, x, yy, 13, (common.infinitySlotData[i].nType-1)*2+0);
                grp.reSetClip(gl);
                if (common.nGameSubState == 0) common.infinitySlotData[i].nCoolTime++;
                if (common.infinitySlotData[i].nCoolTime >= common.infinitySlotData[i].nMaxCoolTime && 
                		  common.infinitySlotData[i].SP <= common.infinityGauge[3].now) {
                    common.infinitySlotData[i].bCanUse = true;
                    grp.setAniSize(1.0f);
                    grp.drawAni(gl, common.ANI_GAMEUI, x, yy, 9, common.infinitySlotData[i].ticker);
                }
            } else {
                grp.drawAniOneFrame(gl, common.ANI_GAMEUI, x, yy, 13, (common.infinitySlotData[i].nType-1)*2+1);
            }
            grp.setAniSize(1.0f);
            grp.drawAniOneFrame(gl, common.ANI_GAMEUI, x, yy, 4, 3);
            grp.drawNumber(gl, x, yy+43*nInfinityGameUIScale, common.infinitySlotData[i].SP, 17, common.ANI_GAMEUI, 17, 10*nInfinityGameUIScale, 30*nInfinityGameUIScale);
            grp.drawNumber(gl, x+40*nInfinityGameUIScale, yy-43*nInfinityGameUIScale, nSkillLevel, 17, common.ANI_GAMEUI, 25, 10*nInfinityGameUIScale, 10*nInfinityGameUIScale);
        }
        // 게임 UI
        x = grp.movingPopupProc2(gameUIHeaderPopup);
        if(chageHeroPicture.nType == 0) {
        	y = x;
        	switch(chageHeroPicture.nScene) {
        		case 0:
        			grp.drawAni(gl, common.ANI_GAMEUI, y-120*nInfinityGameUIScale, nGameUIHeaderY, 3, chageHeroPicture.tic[0]);
    	            if(!gameUIHeaderPopup.bWork) {
    	            	chageHeroPicture.nScene++;
    	            	chageHeroPicture.nTic = 0;
    	            }
        			break;
        		case 1:
        			grp.drawAni(gl, common.ANI_GAMEUI, y-120*nInfinityGameUIScale, nGameUIHeaderY, 3, chageHeroPicture.tic[0]);
                	chageHeroPicture.nTic++;
                	grp.setAlpha((chageHeroPicture.nTic*256)/20);
                	grp.drawAniOneFrame(gl, common.ANI_GAMEUI, y-120*nInfinityGameUIScale, nGameUIHeaderY, 2, nHeroType);
                	grp.setAlpha(256);
                	if(chageHeroPicture.nTic == 20) {
                		chageHeroPicture.nScene++;
                		grp.resetTicker(chageHeroPicture.tic[0]);
                	}
        			break;
        		case 2:
        			grp.drawAni(gl, common.ANI_GAMEUI, y-120*nInfinityGameUIScale, nGameUIHeaderY, 2, chageHeroPicture.tic[0]);
        			break;
                	
        	}
        	grp.drawAniOneFrame(gl, common.ANI_GAMEUI, x, nGameUIHeaderY, 1, 0);
        } else if(chageHeroPicture.nType == 1) {
        	switch(chageHeroPicture.nScene) {
        	case 0:
        		grp.drawAni(gl, common.ANI_GAMEUI, x-120*nInfinityGameUIScale, nGameUIHeaderY, 3, chageHeroPicture.tic[0]);
	            if(grp.drawAni(gl, common.ANI_GAMEUI, x, nGameUIHeaderY, 1, chageHeroPicture.tic[1])) {
	            	chageHeroPicture.nScene++;
	            	chageHeroPicture.nTic = 0;
		        }
        		break;
        	case 1:
        		grp.drawAni(gl, common.ANI_GAMEUI, x-120*nInfinityGameUIScale, nGameUIHeaderY, 3, chageHeroPicture.tic[0]);
            	chageHeroPicture.nTic++;
            	grp.setAlpha((chageHeroPicture.nTic*256)/20);
            	grp.drawAniOneFrame(gl, common.ANI_GAMEUI, x-120*nInfinityGameUIScale, nGameUIHeaderY, 16, 0);
            	grp.setAlpha(256);
            	if(chageHeroPicture.nTic == 20) {
            		chageHeroPicture.nScene++;
            		grp.resetTicker(chageHeroPicture.tic[0]);
            	}
            	grp.drawAniOneFrame(gl, common.ANI_GAMEUI, x, nGameUIHeaderY, 1, 16);
        		break;
        	case 2:
        		grp.drawAni(gl, common.ANI_GAMEUI, x-120*nInfinityGameUIScale, nGameUIHeaderY, 16, chageHeroPicture.tic[0]);
		        grp.drawAniOneFrame(gl, common.ANI_GAMEUI, x, nGameUIHeaderY, 1, 16);
        		break;
        		
        	}
        	drawInfinityGauge(gl, x, nGameUIHeaderY, 2);
        } else {
        	switch(chageHeroPicture.nScene) {
        		case 0:
        			grp.drawAni(gl, common.ANI_GAMEUI, x-120*nInfinityGameUIScale, nGameUIHeaderY, 3, chageHeroPicture.tic[0]);
                	chageHeroPicture.nTic++;
                	grp.setAlpha((chageHeroPicture.nTic*256)/20);
                	grp.drawAniOneFrame(gl, common.ANI_GAMEUI, x-120*nInfinityGameUIScale, nGameUIHeaderY, 2, nHeroType);
                	grp.setAlpha(256);
                	if(chageHeroPicture.nTic == 20) {
                		chageHeroPicture.nScene++;
                	}
        			break;
        		case 1:
        			grp.drawAniOneFrame(gl, common.ANI_GAMEUI, x-120*nInfinityGameUIScale, nGameUIHeaderY, 2, nHeroType);
        			break;
        	}
        	
	        grp.drawAniOneFrame(gl, common.ANI_GAMEUI, x, nGameUIHeaderY, 1, 0);
        }
        drawInfinityGauge(gl, x, nGameUIHeaderY, 1);
        if (this.skillProtectShell.bWork) drawInfinityGauge(gl, x, nGameUIHeaderY, 4);
        drawInfinityGauge(gl, x, nGameUIHeaderY, 3);
       
        // 웨이브 번호
        grp.drawAniOneFrame(gl, common.ANI_GAMEUI, x+270*nInfinityGameUIScale, nGameUIHeaderY-50*nInfinityGameUIScale, 7, 0);
        grp.drawNumberZeroBase(gl, x+340*nInfinityGameUIScale, nGameUIHeaderY-50*nInfinityGameUIScale, (common.waveData.waveCount+1), 16, common.ANI_GAMEUI, 8,24*nInfinityGameUIScale,28*nInfinityGameUIScale, 3, true);
        
        grp.drawButton(gl, common.ANI_COMMON, 6, 0, 1, x-125*nInfinityGameUIScale, nGameUIHeaderY+110*nInfinityGameUIScale, 0, false);
    
        // 보너스 시간 남은 분:초 표시 (30틱 = 1초)
        if(nBattleTic < common.waveData.BONUS_TIME) {
            int nGoRankSec = (common.waveData.BONUS_TIME-nBattleTic)/30;
            int nGoRankMin = (nGoRankSec/60)%60;
            nGoRankSec = nGoRankSec%60;
            grp.drawNumberZeroBase(gl, x+220*nInfinityGameUIScale, nGameUIHeaderY, nGoRankMin, 16, ANI_BATTLE_TEMP, 4, 40*nInfinityGameUIScale, 57*nInfinityGameUIScale, 2, true);
            grp.drawNumberZeroBase(gl, x+330*nInfinityGameUIScale, nGameUIHeaderY, nGoRankSec, 16, ANI_BATTLE_TEMP, 4, 40*nInfinityGameUIScale, 57*nInfinityGameUIScale, 2, true);
            if(nBattleTic%30 < 15) {
                grp.drawAniOneFrame(gl, common.ANI_GAMEUI, x+315*nInfinityGameUIScale, nGameUIHeaderY, 6, 10);
            }
            
        }
        
        // 아이템 부분
        float itemX = grp.movingPopupProc2(gameUIItemPopup);
        for (int i = 0; i < 3; i++) {
        	x = 80*nInfinityGameUIScale*3 + itemX + 90*i*nInfinityGameUIScale;
            y = 60*nInfinityGameUIScale;
            // 아이템
            if (common.itemSlotData[i].nType != -1) {

                grp.drawButton(gl, common.ANI_GAMEUI, 11, 0, 0, x, y, 0, false);
                grp.drawAniOneFrame(gl, common.ANI_GAMEUI, x, y, 12, common.itemSlotData[i].nType*2 + (common.userData.getItemCount(common.itemSlotData[i].nType)==0? 1:0) );
                grp.drawAniOneFrame(gl, common.ANI_GAMEUI, x, y, 11, 1);
                grp.drawNumber(gl, x, y+38*nInfinityGameUIScale, common.userData.getItemCount(common.itemSlotData[i].nType), 17, common.ANI_COMMON, 4, 10*nInfinityGameUIScale, 6*nInfinityGameUIScale);
            } else {
                grp.drawButton(gl, common.ANI_GAMEUI, 11, 0, 0, x, y, 0, false);
            }
            
        }
        drawGetPartsInfo(gl);
        
        if(bHeroDamage2) {
        	int rate = common.player[0].nHP*100/common.player[0].nMaxHP;
        	int max = rate>50?1:rate>30?2:3;
        	
        	for (int i = 0; i < max; i++) {
        		if (grp.drawAni(gl, ANI_BATTLE_TEMP, heroDamageAniPos[i].x, heroDamageAniPos[i].y, 5+max, heroDamageTicker[1+i])) {
        			bHeroDamage2 = false;
        		}
        	}
        	
        }
        
        
        if(common.nGameSubState == 3) {	// 일시정지
        	drawGamePause(gl, grp.movingPopupProc2(gameUIHeaderPopup)-125*nInfinityGameUIScale, nGameUIHeaderY+110*nInfinityGameUIScale);
        } else {
            // 터치 가 있는 경우 즉시 작동
            if(grp.bTouchMenuWork && !grp.bButtonHold) {   // 버튼을 연속으로 누를 수 없다~
                switch(grp.nTouchMenuIdx) {
                    case 0:case 1:case 2:case 3:case 4:case 5: case 6: case 7:
                        // 무한 스킬 사용
                        if (common.infinitySlotData[grp.nTouchMenuIdx].nType != -1) {
                            if (common.infinitySlotData[grp.nTouchMenuIdx].bCanUse || common.bCheat) {
                    			if (common.player[0].nMotion < 6 && !(nHeroType == 0 && nHeroMachineScene == 14)) {
                    				setPlayerMotion(0, 5);
                    			}
                    			if(common.infintySkillType[common.infinitySlotData[grp.nTouchMenuIdx].nType][1] == 0) {
                    				if(common.player[0].nMotion < 6) {
                                        addInfinityGauge(3, -common.infinitySlotData[grp.nTouchMenuIdx].SP);
                                        setUseSkill(common.infintySkillType[common.infinitySlotData[grp.nTouchMenuIdx].nType][0], grp.nTouchMenuIdx);
                                        common.infinitySlotData[grp.nTouchMenuIdx].nCoolTime = 0;
                                    }
                    			} else {
                                    addInfinityGauge(3, -common.infinitySlotData[grp.nTouchMenuIdx].SP);
                                    addPlayer(common.infintySkillType[common.infinitySlotData[grp.nTouchMenuIdx].nType][0], true);
                                    common.infinitySlotData[grp.nTouchMenuIdx].nCoolTime = 0;
                                    
                                    switch(common.infintySkillType[common.infinitySlotData[grp.nTouchMenuIdx].nType][0]) {
                                    	
                	                 	case 5: for(int i=0; i< common.powerPartsAddStats[23][0]; i++) addPlayer(common.infintySkillType[common.infinitySlotData[grp.nTouchMenuIdx].nType][0], true); break;
                	                 	case 6: for(int i=0; i< common.powerPartsAddStats[24][0]; i++) addPlayer(common.infintySkillType[common.infinitySlotData[grp.nTouchMenuIdx].nType][0], true); break;
                	                 	case 8: for(int i=0; i< common.powerPartsAddStats[26][0]; i++) addPlayer(common.infintySkillType[common.infinitySlotData[grp.nTouchMenuIdx].nType][0], true); break;

                	                 	case 0: for(int i=0; i< common.powerPartsAddStats[21][0]; i++) addPlayer(common.infintySkillType[common.infinitySlotData[grp.nTouchMenuIdx].nType][0], true); break;
                    	                 case 3: for(int i=0; i< common.powerPartsAddStats[22][0]; i++) addPlayer(common.infintySkillType[common.infinitySlotData[grp.nTouchMenuIdx].nType][0], true); break;
                                    }
                    			}
                            }
                        }
                        
                        break;
                    case 8:
                        // 정지 및 재개 결정.

                        if(common.bCheat) {
                            // 게임 포기 처리.
                            gameState.showLoading();
                            setGameSubState(gl, 5);
                            nInfinityTic+=nBattleTic;
                            pauseMsgInfo = new CommonHeader.DRAWSCENEINFO();
                            grp.setMovingPopup(gameUIHeaderPopup, nGameUIHeaderX, -nGameUIHeaderX, 1.5f*nScale, 2.0f, 1, 0);	// 1. 헤더 팝업 처리
                            grp.setMovingPopup(gameUIFooterPopup, nGameUIFooterX, -nGameUIFooterX, 2.0f*nScale, 2.0f, 1, 0);	// 1. 하단 팝업 처리
                            grp.setMovingPopup(levelupHeaderPopup, -grp.lcdH/2, grp.lcdH/2, 1.5f*nScale, 2.0f, 1, 1);	// 2. 결과 팝업 처리
                            grp.setMovingPopup(levelupFooterPopup, grp.lcdH, grp.lcdH/2, 1.0f*nScale, 2.0f, 1, 0);	// 2. 결과 팝업 처리
                            this.levelup = new LibGraphics.SUBDRAWDATA();

                            gameState.releaseLoading();
                            break;
                        } 

                        setGameSubState(gl, 3);
                        if(common.player[0].nMotion == 1) {
                            setPlayerMotion(0, 5);
                        }
                        
                        pauseMsgInfo = new CommonHeader.DRAWSCENEINFO();
                        break;
                    case 9:case 10: case 11:
                        // 아이템을 사용한 경우 결과 처리
                        if (common.userData.getItemCount(common.itemSlotData[grp.nTouchMenuIdx-9].nType)>0) {
                            if(setItemUse(common.itemSlotData[grp.nTouchMenuIdx-9].nType)) {

                            	common.userData.setItemCount(common.itemSlotData[grp.nTouchMenuIdx-9].nType, 
                            			common.userData.getItemCount(common.itemSlotData[grp.nTouchMenuIdx-9].nType)-1);
                            }
                        }
                        break;
                }
                sound.playEffectSound(R.raw.mp3_sfx_button, false);
                grp.bTouchMenuWork = false; // 버튼 처리 했여용!!
            }
            grp.getToucButtonIdx();

            if(common.nGameSubState == 0) {
                	if(this.nHeroType == 0) {
                        if(nBattleTic%(common.heroData[0].RECOVER_SP-common.powerPartsAddStats[8][0]) == 0) {
                        	addInfinityGauge(3, 1);
                        }
                	} else {
                        if(nBattleTic%(common.heroData[1].RECOVER_SP-common.powerPartsAddStats[8][0]) == 0) {
                        	addInfinityGauge(3, 1);
                        }
                        // 파워 딸리는 것을 구현!
                        
                        if(nBattleTic%70 == 0) {
                        	addInfinityGauge(2, -1);
                        	if(common.infinityGauge[2].now == 0) {

                                setGameSubState(gl, 1);
	                            nTic=0;
	                            grp.resetTicker(grp.aniTicker[19]);
	                            bHeroMujuk = true;
	                            nHeroMujukTic = 100;
                        	}
                        }                		
                	}
            }
        }
	}
	
}
