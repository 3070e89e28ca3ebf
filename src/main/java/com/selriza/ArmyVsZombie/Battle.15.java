package com.selriza.ArmyVsZombie;

import com.cyvotec.LibOpenGL.LibCommon;
import com.cyvotec.LibOpenGL.LibGraphics;
import com.cyvotec.LibOpenGL.LibMath;
import com.cyvotec.LibOpenGL.LibMedia;
import com.cyvotec.LibOpenGL.ParticleEmitter;

import javax.microedition.khronos.opengles.GL10;

public class Battle {
	byte nHeroType;
	
	LibGraphics.ANIMATIONINFO ANI_BATTLE_TEMP;
	
	float nGameScreenW,nGameUIHeaderY,nGameUIFooterY,nGameUIHeaderX,nGameUIFooterX;
	float nMapScreenPosX;
	int nNowOilTank;
	int nMaxOilTank;
	int nTempJasonHP;
	
	ParticleEmitter bgParticle;
	float nMapMaxW;
	int nTic;
	
	LibGraphics grp;
	LibMedia sound;
	GameState gameState;
	Common common;
	CommonHeader.DRAWSCENEINFO chageHeroPicture;
	float nScale,nFScale;
	
	LibGraphics.ANIMATIONINFO[] ANI_PLAYER;
	
	LibGraphics.MOVINGPOPUP gameResultPopup;
	boolean bHeroMujuk;
	int nHeroMujukTic;
	CommonHeader.DRAWSCENEINFO startMsgInfo;
	
	byte[] nHeroTempSkillSlotIdx; 

	int[] nHeroTempSkillCoolTime; 
	

	LibGraphics.MOVINGPOPUP gameUIItemPopup;
	LibGraphics.MOVINGPOPUP gameUIFooterPopup;
	LibGraphics.MOVINGPOPUP gameUIHeaderPopup;
	LibGraphics.BOUNCE BOUNCE_ETC0;
	LibGraphics.ANITICKER[] tickerUI;
	
	public void drawSceneGamePause(GL10 gl) {
	    drawBG(gl);
	    grp.setAniPause(true);
	    drawAllPlayerNormalGame(gl);
	    grp.setAniPause(false);
	    drawItem(gl);
	    
	    if(sound.bFX)
	        bgParticle.renderParticles(gl,0);
	    drawStartGameMessage(gl);
	    drawGAMEUI(gl, false);
	}
	
	public void drawSceneGameOver(GL10 gl) {
		float nDrawPosX = common.player[0].nRealX - nMapMaxW+nGameScreenW+nMapScreenPosX;
		float nDrawPosY = common.player[0].nRealY;
		
		drawBG(gl);
		drawAllPlayerNormalGame(gl);
		
    	float nPercent;     
		LibCommon.println("common.player[0].nScene - " + common.player[0].nScene + " nTic = " +nTic);
		switch (common.player[0].nScene) {
		case 0: 
			drawGAMEUI(gl,true);
			if(nHeroType == 0) {
				if(grp.drawAni(gl, ANI_PLAYER[common.player[0].nAniIdx],nDrawPosX,nDrawPosY, 15, common.player[0].ticker)){
                    if(common.bInfinity){
                        nTic = 0;
                        common.player[0].nScene =5;

                        if(common.powerPartsAddStats[16][0]>0){
                        	common.player[0].nScene = 3;
                        	nTic = 0;
                            grp.setMovingPopup(gameUIHeaderPopup, -nGameUIHeaderX, nGameUIHeaderX,1.5f*nScale, 2f, 1, 1);
                            grp.setMovingPopup(gameUIFooterPopup, -nGameUIFooterX, nGameUIFooterX,2f*nScale, 2f, 1, 1);
                            grp.setMovingPopup(gameUIItemPopup, grp.lcdW, grp.lcdW/2,2f*nScale, 2f, 1, 0);
                        }
                        else{
                        	if(common.userData.getItemCount(6)>0||common.bCheat){
                                grp.setMovingPopup(gameResultPopup, -grp.lcdW, grp.lcdW/2,3f*nScale, 2f, 0.5f, 1);
                                common.menuTicker[18].nTic = 0;
                            }
							else{
        						sound.playEffectSound(R.raw.mp3_sfx_21, false);
                                sound.playSoundWithKey("SFX_21");
							}
                        }
                    }
                    else{
                    	common.player[0].nScene++;
                        grp.setMovingPopup(gameResultPopup, -grp.lcdW, grp.lcdW/2,3f*nScale, 2f, 0.5f, 1);
                    }
                }
			}
			else {
				grp.drawAni(gl, ANI_PLAYER[12], nDrawPosX,nDrawPosY, 8, common.player[0].ticker);
				if(grp.drawAni(gl, ANI_PLAYER[11], nDrawPosX,nDrawPosY, 11, grp.aniTicker[19])){                  	
                    nHeroType = 0;
                    common.player[0].nAniIdx = 11;
                    common.player[0].nHP = nTempJasonHP;
                    common.player[0].nMaxHP =  gameState.getHeroHP(0,common.userData.getHeroLevel(0));
                    setGameSubState(gl, 0);
                    setPlayerMotion(0,5);
                    addEnergyBar(0,common.player[0].nHP);

                    common.skillSlotData[0].nTic = common.skillSlotData[1].nTic = 0;                                                        
                    common.skillSlotData[0].nType = nHeroTempSkillSlotIdx[0];
                    common.skillSlotData[1].nType = nHeroTempSkillSlotIdx[1];
                    common.skillSlotData[0].nTic = nHeroTempSkillCoolTime[0];
                    common.skillSlotData[1].nTic = nHeroTempSkillCoolTime[1];
                                                
                    if(!common.bInfinity) {
                    	if(common.player[1].nHP==0){
                            setGameSubState(gl, 1);
                            nTic = 0;
                            grp.resetTicker(grp.aniTicker[19]);
                            bHeroMujuk = true;
                            nHeroMujukTic = 100;
                            grp.setMovingPopup(gameResultPopup, -grp.lcdW, grp.lcdW/2,3f*nScale, 2f, 0.5f, 1);
                      	}
                    }
                    else{
                        grp.setMovingPopup(gameUIFooterPopup, -nGameUIFooterX, nGameUIFooterX,4f*nScale, 2f, 1, 1);
                        for(int i=0;i<8;i++)
                        	setInfinitySlot(i,i+1);
                    }
                    
                    chageHeroPicture = new CommonHeader.DRAWSCENEINFO();
                    chageHeroPicture.nType = 2;
                }
			}
			break;
			
		case 1:
			if(gameUIHeaderPopup.bWork||gameUIFooterPopup.bWork)
				drawGAMEUI(gl,true);
			
			float popup_nx = grp.movingPopupProc2(gameResultPopup);

			grp.drawAni(gl, ANI_PLAYER[common.player[0].nAniIdx],nDrawPosX,nDrawPosY, 16, common.player[0].ticker);

			if(!common.bInfinity) {
				grp.drawAniOneFrame(gl, ANI_BATTLE_TEMP,popup_nx, grp.lcdH/2, 1, 0);
				grp.drawAniOneFrame(gl, ANI_BATTLE_TEMP,popup_nx, grp.lcdH/2, 1, 2);
				
                grp.resetButton();
                for(int i=0;i<3;i++){
                	if(i==1&&common.userData.getGold()<2000)
                		grp.drawButton(gl, ANI_BATTLE_TEMP, 4,6, 6,popup_nx, grp.lcdH/2-110f*nFScale+70f*nFScale*i, 0, false);
                	else
                		grp.drawButton(gl, ANI_BATTLE_TEMP, 4,i*2+0, i*2+1,popup_nx, grp.lcdH/2-110f*nFScale+70f*nFScale*i, 0, false);
                }
				                
                if(grp.bTouchMenuWork){
                	switch(grp.nTouchMenuIdx){
                	case 0:
                	case 2:
                		common.skillSlotData[0].nType = nHeroTempSkillSlotIdx[0];
                        common.skillSlotData[1].nType = nHeroTempSkillSlotIdx[1];
                    	if(grp.nTouchMenuIdx==2){
                    		nTic = 0;
                            common.player[0].nScene = 4;
                            grp.setMovingPopup(gameResultPopup, grp.lcdW/2, -grp.lcdW,3f*nScale, 2f, 0.5f, 0);
                            sound.playSoundWithKey("SFX_21");
                            sound.playEffectSound(R.raw.mp3_sfx_21, false);
                    	} 
                    	else{
                            initGame();
                            gameState.setGameSubState(gl, 0);
                    	}                    	
                		break;
                    case 1:
                    	if(common.userData.getGold()>=2000){
                    		common.skillSlotData[0].nType = nHeroTempSkillSlotIdx[0];
                            common.skillSlotData[1].nType = nHeroTempSkillSlotIdx[1];
                            common.player[0].nScene++;
                            nTic = 0;
	                        grp.setMovingPopup(gameResultPopup, grp.lcdH/2, -grp.lcdH,3f*nScale, 2f, 1, 0);
	                        grp.setMovingPopup(gameUIHeaderPopup, -nGameUIHeaderY*4, nGameUIHeaderY,0.5f*nScale, 2f, 1, 1);
	                        grp.setMovingPopup(gameUIFooterPopup, grp.lcdH+100*nScale, nGameUIFooterY,0.5f*nScale, 2f, 1, 0);
	                        common.userData.addGold(-2000);
	                        gameState.saveBaseData();
	                		break;
                    	}
		            default:
    					break;
		            }
		            sound.playEffectSound(R.raw.mp3_sfx_button, false);
		            grp.bTouchMenuWork = false;
                }
				
				grp.getToucButtonIdx();
			}			
			else {
				LibGraphics.Vector2f pos_center = LibMath.Vector2fMake(grp.lcdW/2, grp.lcdH/2);

				grp.setColor(0);
		    	if(common.menuTicker[18].nTic<10){                 
                    nPercent = (common.menuTicker[18].nTic/10f);                                            
                    grp.setAlpha(common.menuTicker[18].nTic*15);
                    if(common.menuTicker[18].nTic==9)
                    	grp.setBounce(common.BOUNCE_MENUPOPUP, 0.05f*common.nMenuScale, 0.025f*common.nMenuScale);
                }
                else{
                	grp.bounceProc(common.BOUNCE_MENUPOPUP);
                	nPercent = (1f-common.BOUNCE_MENUPOPUP.nNow);
                	grp.setAlpha(150);
            	}          

		    	grp.setAniSize(nPercent);
            	grp.fillRect(gl, 0, 0, grp.lcdW,grp.lcdH);     
            	grp.setAlpha(256);
            	common.menuTicker[18].nTic++;

			   	grp.resetButton();
			   	grp.drawAniOneFrame(gl, common.ANI_COMMON,grp.lcdW/2, grp.lcdH/2,2, 1);
			   	grp.drawAniOneFrame(gl, common.ANI_GAMEUI,grp.lcdW/2, grp.lcdH/2,12, 12);
        	
			   	grp.drawButton(gl, common.ANI_COMMON,2, 5,6,grp.lcdW/2, grp.lcdH/2, 0, false);
			   	grp.drawButton(gl, common.ANI_COMMON,2, 7,8,grp.lcdW/2, grp.lcdH/2, 0, false);
        	
				grp.fntSetSize(0.8f*nPercent);
            	grp.setColor(0x00ffffff);
            	LibGraphics.Vector2f posDst = LibMath.getPosByScale(LibMath.Vector2fMake(grp.lcdW/2, grp.lcdH/2+(-100f*common.nMenuScale)), pos_center , nPercent);
            	grp.drawString(gl, posDst.x, posDst.y , common.strDataInfinity.str[158],17);
            	            	
            	grp.setAniSize(1f);
            	
            	if(grp.bTouchMenuWork){
            		switch(grp.nTouchMenuIdx){
                    case 0:
                    	nTic = 0;
                        common.player[0].nScene = 5;
                        sound.playSoundWithKey("SFX_21");
                		sound.playEffectSound(R.raw.mp3_sfx_21, false);
                        break;
                    case 1:
                    	common.player[0].nScene++;
                        nTic = 0;
                        grp.setMovingPopup(gameUIHeaderPopup, -nGameUIHeaderX, nGameUIHeaderX,1.5f*nScale, 2f, 1, 1);
                        grp.setMovingPopup(gameUIFooterPopup, -nGameUIFooterX, nGameUIFooterX,2f*nScale, 2f, 1, 1);
			            grp.setMovingPopup(gameUIItemPopup, grp.lcdW, grp.lcdW/2,2f*nScale, 2f, 1, 0);
                        common.userData.setItemCount(6, common.userData.getItemCount(6)-1);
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
		case 2:
		case 4:
			grp.drawAni(gl, ANI_PLAYER[common.player[0].nAniIdx],nDrawPosX,nDrawPosY, 16, common.player[0].ticker);
			popup_nx = grp.movingPopupProc2(gameResultPopup);
			grp.drawAniOneFrame(gl, ANI_BATTLE_TEMP,popup_nx, grp.lcdH/2, 1, 0);
			grp.drawAniOneFrame(gl, ANI_BATTLE_TEMP,popup_nx, grp.lcdH/2, 1, 2);
			
            grp.resetButton();
            for(int i=0;i<3;i++){
            	grp.drawButton(gl, ANI_BATTLE_TEMP, 4,i*2+0, i*2+1,popup_nx, grp.lcdH/2-110f*nFScale+70f*nFScale*i, 0, false);
            }
			
			if(!gameResultPopup.bWork){
				if(common.player[0].nScene==2)
					common.player[0].nScene++;
				else{
					common.player[0].nScene = 5;
					nTic = 0;
				}
			}
			break;
		case 3:
			if(grp.drawAni(gl, ANI_PLAYER[common.player[0].nAniIdx],nDrawPosX,nDrawPosY, 18, common.player[0].ticker)){
                common.player[0].nMotion = 5;
                setGameSubState(gl, 0);
                setPlayerMotion(0, 5);

                if(common.bInfinity) {
                    if(common.powerPartsAddStats[16][0]>0){
                        common.powerPartsAddStats[16][0]--;
                        common.player[0].nMaxHP = gameState.getHeroHP(0,common.userData.getHeroLevel(0));
                        common.player[0].nHP = common.player[0].nMaxHP*common.powerPartsAddStats[16][1]/100;
                        addInfinityGauge(1,common.player[0].nHP);
                        startMsgInfo = new CommonHeader.DRAWSCENEINFO();
                        startMsgInfo.bDraw = true;
                        bHeroMujuk = true;
                        nHeroMujukTic = 200;
                    }
                    else{
                        common.player[0].nHP = common.player[0].nMaxHP =  gameState.getHeroHP(0,common.userData.getHeroLevel(0));
                        addInfinityGauge(1,common.player[0].nHP);
				   	}
                }
                else{
                    common.player[0].nHP = common.player[0].nMaxHP =  gameState.getHeroHP(0,common.userData.getHeroLevel(0));
                    addEnergyBar(0,common.player[0].nHP);

                    common.player[1].nHP = common.player[1].nMaxHP;
                    addEnergyBar(3,common.player[1].nHP);
                    setPlayerMotion(1, 1);
				
                	bHeroMujuk = true;
                    nHeroMujukTic = 200;

                    if (common.skillSlotData[0].nType!=-1){
                    	common.skillSlotData[0].nTic = common.heroData[common.skillSlotData[0].nType].COOL_TIME;
                    }
                    if (common.skillSlotData[1].nType!=-1) {
                    	common.skillSlotData[1].nTic = common.heroData[common.skillSlotData[1].nType].COOL_TIME;
                    }

                    addEnergyBar(2,nMaxOilTank - nNowOilTank);
                    nNowOilTank = nMaxOilTank;
                    gameState.calAchievement(4);
	            }
                
			}
			break;
		case 5:
			grp.setColor(0x00000000);  
			grp.setAlpha(nTic*7);
            grp.fillRect(gl, 0, 0, grp.lcdW,grp.lcdH);

			grp.drawAni(gl, ANI_PLAYER[common.player[0].nAniIdx],nDrawPosX,nDrawPosY, 16, common.player[0].ticker);
            if(nTic>=35){
            	common.player[0].nScene++;
            	nTic = 0;
            }
			break;
		case 6:
			grp.setColor(0x00000000);  
			grp.setAlpha(256);
            grp.fillRect(gl, 0, 0, grp.lcdW,grp.lcdH);
            
			grp.drawAni(gl, ANI_PLAYER[common.player[0].nAniIdx],nDrawPosX,nDrawPosY, 16, common.player[0].ticker);
			if(nTic*0.05f<1){
				grp.setAniSize(nTic*0.05f);
				grp.setBounce(BOUNCE_ETC0, 0.015f, 0.005f);
			}
			else{
				grp.setAniSize(1+BOUNCE_ETC0.nNow);
				BOUNCE_ETC0 = grp.bounceProc(BOUNCE_ETC0);
				if(!BOUNCE_ETC0.bWork){
					common.player[0].nScene++;
					grp.resetTicker(tickerUI[8]);
					nTic = 0;				
				}
			}

			grp.drawAniOneFrame(gl, ANI_BATTLE_TEMP,grp.lcdW/2, grp.lcdH/2, common.bInfinity?10:3, 1);
			grp.setAniSize(1f);
			break;
		case 7:
		case 8:
			grp.setColor(0x00000000);  
		    grp.setAlpha(256);
            grp.fillRect(gl, 0, 0, grp.lcdW,grp.lcdH);
            if(common.player[0].nScene==7) {
				if(grp.drawAni(gl, ANI_BATTLE_TEMP, grp.lcdW/2, grp.lcdH/2, 9, tickerUI[8])){                	
					common.player[0].nScene++;
				}
			}
			else {
				grp.drawAniOneFrame(gl, ANI_BATTLE_TEMP, grp.lcdW/2, grp.lcdH/2, 9, 20); 
			}

			grp.drawAni(gl, ANI_PLAYER[common.player[0].nAniIdx],nDrawPosX,nDrawPosY, 16, common.player[0].ticker);

			grp.drawAniOneFrame(gl, ANI_BATTLE_TEMP,grp.lcdW/2, grp.lcdH/2, common.bInfinity?10:3, 1);
		    break;
		}
	}
	
}
