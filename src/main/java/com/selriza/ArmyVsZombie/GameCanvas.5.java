package com.selriza.ArmyVsZombie;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.opengl.GLSurfaceView;
import com.cyvotec.LibOpenGL.LibFile;
import com.cyvotec.LibOpenGL.LibGraphics;
import com.cyvotec.LibOpenGL.LibMath;
import com.cyvotec.LibOpenGL.LibMedia;
import com.cyvotec.LibOpenGL.PARTICLEDATA;
import com.cyvotec.LibOpenGL.ParticleEmitter;
import javax.microedition.khronos.opengles.GL10;

public class GameCanvas implements GLSurfaceView.Renderer {
	
	ArmyVsZombieView view;
	public Battle battle;
	public Context mContext;
	
	public GameState gameState;
	public LibFile file;
	public LibMedia sound;
	public LibGraphics grp;
	public Common common;
	
	ParticleEmitter pe;
	PARTICLEDATA PED_MENU;
	LibGraphics.ANIMATIONINFO ANI_TEMP;
	LibGraphics.SUBDRAWDATA tempSubDrawData;
	boolean bNewGame;

	
	public void drawGameTitle(GL10 gl){
		gl.glClear(GL10.GL_COLOR_BUFFER_BIT);
		
		switch(common.nScene){
			case 0:	//최초 로딩
			case 10: //리셋
			case 999: //스페셜모드
				
				ANI_TEMP = grp.loadAniData(R.raw.gap_title, common.nMenuScale);
				grp.loadGID(gl, R.raw.gid_title, common.nMenuScale);
				grp.setAniGIDGroupID(ANI_TEMP, 0, R.raw.gid_title);
				PED_MENU = grp.loadParticleData(gl, R.raw.pdd_bg2);
				pe = new ParticleEmitter(100);
		
				grp.setParticleData(pe, PED_MENU, null, grp.lcdW / 2, 0);
				
				
				switch(common.nScene){
					case 0: gameState.setGameScene(gl, 99); break;
					case 10: gameState.setGameScene(gl, 1); break;
					case 999: gameState.setGameScene(gl, 9999); grp.resetTicker(common.menuTicker[18]); break;
				}
				
				gameState.releaseLoading();
				
				tempSubDrawData = new LibGraphics.SUBDRAWDATA();
				
				break;
				
			case 1: //타이틀
			case 2:
			case 3:
			case 4:
			case 100: //무한 최고기록 설정
			case 110: //무한 재도전하겠습니까?
			case 9999:
			
				grp.setAniSize(1.3f);
				grp.resetButton();
				grp.drawAniOneFrame(gl, ANI_TEMP, grp.lcdW / 2, grp.lcdH / 2, 9, 0);
				grp.setAniSize(0.9f);
				grp.drawAni(gl, ANI_TEMP, grp.lcdW / 2 - 50 * common.nMenuScale, grp.lcdH / 2, 0, common.menuTicker[0]);
				grp.setAniSize(1.0f);
				grp.drawAniOneFrame(gl, ANI_TEMP, grp.lcdW / 2, grp.lcdH / 2, 11, 0);
				
				//Particle
				pe.update(0.1f);
				pe.renderParticles(gl, 0);
				
				for(int i=0; i<4; i++)
					grp.drawButton(gl, ANI_TEMP, 1, i * 2 + 1, i * 2 + 2, grp.lcdW / 2, grp.lcdH / 2, 0, true);				
				
				
				if(common.nScene == 2) {
					grp.drawAniFromToFrame(gl, ANI_TEMP, grp.lcdW / 2, grp.lcdH / 2, 3, 0, 1, common.menuTicker[1], 10);
					if(common.menuTicker[1].nTic > 10){
						common.menuTicker[1].nTic = 10;
						common.nScene = 3;
					}
				}
				else if(common.nScene == 3 || common.nScene == 4){
					grp.drawAniOneFrame(gl, ANI_TEMP, grp.lcdW / 2, grp.lcdH / 2, 3, 2);
					
					if(sound.bSound) grp.drawButton(gl, ANI_TEMP, 4, 4, grp.lcdW / 2, grp.lcdH / 2, 0, false);
					else grp.drawButton(gl, ANI_TEMP, 5, 0, 0, grp.lcdW / 2, grp.lcdH / 2, 0, false);
					
					grp.drawButton(gl, ANI_TEMP, 6, 0, 1, grp.lcdW / 2, grp.lcdH / 2, 0, false);
					
					if(sound.bFX) grp.drawButton(gl, ANI_TEMP, 13, 0, 0, grp.lcdW / 2, grp.lcdH / 2, 0, false);
					else grp.drawButton(gl, ANI_TEMP, 14, 0, 0, grp.lcdW / 2, grp.lcdH / 2, 0, false);
					
					grp.setColor(0xffffff);
					grp.fntSetSize(0.7f);
					grp.drawString(gl, 9, 9, "Ver 1.0.1 : " + gameState.getUDID(), 0);
					grp.setColor(0x000000);
					grp.drawString(gl, 10, 10, "Ver 1.0.1 : " + gameState.getUDID(), 0);
					grp.fntSetSize(1.0f);
				}
				
				if(common.nScene == 4){
					float s;
					LibGraphics.Vector2f basePos = LibMath.Vector2fMake(grp.lcdW / 2, grp.lcdH / 2);
										
					grp.setColor(0x000000);
					if(common.menuTicker[18].nTic < 10){
						s = (float)common.menuTicker[18].nTic / 10.0f;
						grp.setAlpha(common.menuTicker[18].nTic * 15);
						if(common.menuTicker[18].nTic == 9){
							grp.setBounce(common.BOUNCE_MENUPOPUP, 0.05f * common.nMenuScale, 0.025f * common.nMenuScale);
						}
					}
					else {
						grp.bounceProc(common.BOUNCE_MENUPOPUP);
						grp.setAlpha(150);
						s = 1.0f - common.BOUNCE_MENUPOPUP.nNow;
					}
					grp.setAniSize(s);
					grp.fillRect(gl, 0, 0, grp.lcdW, grp.lcdH);
					grp.setAlpha(256);
					common.menuTicker[18].nTic++;
					
					grp.resetButton();
					grp.drawAniOneFrame(gl, ANI_TEMP, grp.lcdW / 2, grp.lcdH / 2, 7, 0);
					grp.drawButton(gl, ANI_TEMP, 7, 1, 2, grp.lcdW / 2, grp.lcdH / 2, 0, false);
					grp.drawButton(gl, ANI_TEMP, 7, 3, 4, grp.lcdW / 2, grp.lcdH / 2, 0, false);
					
					grp.fntSetSize(0.6f);
					grp.setColor(0xffffff);						
					LibGraphics.Vector2f fPos = LibMath.getPosByScale(LibMath.Vector2fMake(grp.lcdW / 2, grp.lcdH / 2 - 20 * common.nMenuScale), basePos, s);
					grp.drawString(gl, fPos.x, fPos.y, common.strDataCommon.str[0], 17);
					grp.setAniSize(1.0f);
					
					if(grp.bTouchMenuWork){
						switch(grp.nTouchMenuIdx){
							case 0: 
								gameState.setGameScene(gl, 3); break;
							case 1:
								gameState.setGameScene(gl, 3);
								
								gameState.removeInfinityMode();
								gameState.resetInfinityData();
								
								gameState.resetBaseData();
								gameState.saveBaseData();
								
								common.showClearStageInMap = new CommonHeader.DRAWSCENEINFO();
								break;
						}
						
						sound.playEffectSound(R.raw.mp3_sfx_button, false);
						grp.bTouchMenuWork = false;
					}
					grp.getToucButtonIdx();
				}
				else if(common.nScene == 9999){
					float s;
					LibGraphics.Vector2f basePos = LibMath.Vector2fMake(grp.lcdW / 2, grp.lcdH / 2);
										
					grp.setColor(0x000000);
					if(common.menuTicker[18].nTic < 10){
						s = (float)common.menuTicker[18].nTic / 10.0f;
						grp.setAlpha(common.menuTicker[18].nTic * 15);
						if(common.menuTicker[18].nTic == 9){
							grp.setBounce(common.BOUNCE_MENUPOPUP, 0.05f * common.nMenuScale, 0.025f * common.nMenuScale);
						}
					}
					else {
						grp.bounceProc(common.BOUNCE_MENUPOPUP);
						grp.setAlpha(150);
						s = 1.0f - common.BOUNCE_MENUPOPUP.nNow;
					}
					grp.setAniSize(s);
					grp.fillRect(gl, 0, 0, grp.lcdW, grp.lcdH);
					grp.setAlpha(256);
					common.menuTicker[18].nTic++;
					
					grp.resetButton();
					grp.drawAniOneFrame(gl, ANI_TEMP, grp.lcdW / 2, grp.lcdH / 2, 7, 0);
					grp.drawButton(gl, ANI_TEMP, 7, 5, 6, grp.lcdW / 2, grp.lcdH / 2, 0, false);
					
					grp.fntSetSize(0.8f);
					grp.setColor(0xffffff);						
					LibGraphics.Vector2f fPos = LibMath.getPosByScale(LibMath.Vector2fMake(grp.lcdW / 2, grp.lcdH / 2 - 20 * common.nMenuScale), basePos, s);
					grp.drawString(gl, fPos.x, fPos.y, common.strDataCommon.str[4], 17);
					grp.setAniSize(1.0f);
					
					if(grp.bTouchMenuWork){
						switch(grp.nTouchMenuIdx){
							case 0:
								gameState.setGameScene(gl, 1); 
								break;
						}
						
						sound.playEffectSound(R.raw.mp3_sfx_button, false);
						grp.bTouchMenuWork = false;
					}
					grp.getToucButtonIdx();
				}
				else if(common.nScene == 110){
					float s;
					LibGraphics.Vector2f basePos = LibMath.Vector2fMake(grp.lcdW / 2, grp.lcdH / 2);
										
					grp.setColor(0x00000);
					if(common.menuTicker[18].nTic < 10){
						s = (float)common.menuTicker[18].nTic / 10.0f;
						grp.setAlpha(common.menuTicker[18].nTic * 15);
						if(common.menuTicker[18].nTic == 9){
							grp.setBounce(common.BOUNCE_MENUPOPUP, 0.05f * common.nMenuScale, 0.025f * common.nMenuScale);
						}
					}
					else {
						grp.bounceProc(common.BOUNCE_MENUPOPUP);
						grp.setAlpha(150);
						s = 1.0f - common.BOUNCE_MENUPOPUP.nNow;
					}
					grp.setAniSize(s);
					grp.fillRect(gl, 0, 0, grp.lcdW, grp.lcdH);
					grp.setAlpha(256);
					common.menuTicker[18].nTic++;
					
					grp.resetButton();
					grp.drawAniOneFrame(gl, ANI_TEMP, grp.lcdW / 2, grp.lcdH / 2, 7, 0);
					grp.drawButton(gl, ANI_TEMP, 7, 1, 2, grp.lcdW / 2, grp.lcdH / 2, 0, false);
					grp.drawButton(gl, ANI_TEMP, 7, 3, 4, grp.lcdW / 2, grp.lcdH / 2, 0, false);
					
					grp.fntSetSize(0.6f);
					grp.setColor(0xffffff);						
					LibGraphics.Vector2f fPos = LibMath.getPosByScale(LibMath.Vector2fMake(grp.lcdW / 2, grp.lcdH / 2 - 20 * common.nMenuScale), basePos, s);
					grp.drawString(gl, fPos.x, fPos.y, common.strDataCommon.str[2], 17);
					grp.setAniSize(1.0f);
					
					if(grp.bTouchMenuWork){
						switch(grp.nTouchMenuIdx){
							case 0:
								gameState.removeInfinityMode();
								
								grp.freeAniData(gl, ANI_TEMP);
								grp.freeGIDResID(gl, R.raw.gid_title);
								
								gameState.setGameState(gl, 5);
								gameState.showLoading();
								common.bInfinity = true;
								break;
							
							case 1: //이어서
								common.bInfinity = true;
								
								freeMainMenuRes(gl);
								
								common.waveData.waveCount = 0;
								
								
								battle.loadHeroData();
								battle.loadUnitData();
								gameState.loadInfinityMode();
								battle.loadWaveData(common.waveData.waveCount % 96);
								
								grp.loadGID(gl, R.raw.gid_icon_parts, common.nMenuScale, true);
								common.strDataInfinity = file.loadStringData(R.raw.dat_string_update);
								
								gameState.setGameState(gl, 8);
								common.bResultShowOpenMessage = false;
								common.nOpenUnit[0] = -1;
								common.nOpenUnit[1] = -1;
								
								//Interface Preload
								common.ANI_LOADING = grp.loadAniData(R.raw.gap_loading, common.nMenuScale);
								grp.loadGID(gl, R.raw.gid_loading, common.nMenuScale);
								grp.setAniGIDGroupID(common.ANI_LOADING, 0, R.raw.gid_loading);								
																
								break;
						}
						
						sound.playEffectSound(R.raw.mp3_sfx_button, false);
						grp.bTouchMenuWork = false;
					}
					grp.getToucButtonIdx();
				}
				else if(common.nScene == 100){
					float s;
					LibGraphics.Vector2f basePos = LibMath.Vector2fMake(grp.lcdW / 2, grp.lcdH / 2);
										
					grp.setColor(0x00000);
					if(common.menuTicker[18].nTic < 10){
						s = (float)common.menuTicker[18].nTic / 10.0f;
						grp.setAlpha(common.menuTicker[18].nTic * 15);
						if(common.menuTicker[18].nTic == 9){
							grp.setBounce(common.BOUNCE_MENUPOPUP, 0.05f * common.nMenuScale, 0.025f * common.nMenuScale);
						}
					}
					else {
						grp.bounceProc(common.BOUNCE_MENUPOPUP);
						grp.setAlpha(150);
						s = 1.0f - common.BOUNCE_MENUPOPUP.nNow;
					}
					grp.setAniSize(s);
					grp.fillRect(gl, 0, 0, grp.lcdW, grp.lcdH);
					grp.setAlpha(256);
					common.menuTicker[18].nTic++;
					
					grp.resetButton();
					grp.drawAniOneFrame(gl, ANI_TEMP, grp.lcdW / 2, grp.lcdH / 2, 7, 0);
					grp.drawButton(gl, ANI_TEMP, 7, 5, 6, grp.lcdW / 2, grp.lcdH / 2, 0, false);
					
					grp.fntSetSize(0.6f);
					grp.setColor(0xffffff);						
					LibGraphics.Vector2f fPos = LibMath.getPosByScale(LibMath.Vector2fMake(grp.lcdW / 2, grp.lcdH / 2 - 20 * common.nMenuScale), basePos, s);
					grp.drawString(gl, fPos.x, fPos.y, common.strDataCommon.str[1], 17);
					grp.setAniSize(1.0f);
					
					if(grp.bTouchMenuWork){
						switch(grp.nTouchMenuIdx){
							case 0:
								gameState.setGameScene(gl, 1); break;
						}
						
						sound.playEffectSound(R.raw.mp3_sfx_button, false);
						grp.bTouchMenuWork = false;
					}
					grp.getToucButtonIdx();
				}
				else {
					if(grp.bTouchMenuWork){
						switch(grp.nTouchMenuIdx){
							case 0: 
								gameState.setGameScene(gl, 5);
								common.bInfinity = false;
								break;
							
							case 1:
								common.nScene = common.nScene == 1 ? 2 : 1;
								grp.resetTicker(common.menuTicker[1]);
								break;
								
							case 2: //팬페이지
								Intent myIntent = new Intent(Intent.ACTION_VIEW, Uri.parse("http://fanpage.example/"));
								mContext.startActivity(myIntent);
								break;
								
							case 3: //동영상
								Intent myIntent2 = new Intent(Intent.ACTION_VIEW, Uri.parse("http://video.example/"));
								mContext.startActivity(myIntent2);
								break;
							
							case 4:
								sound.bSound = !sound.bSound;
								if(sound.bSound){
									sound.musicVolume = 0.5f;
									sound.fxVolume = 1.0f;
								}
								else sound.fxVolume = sound.musicVolume = 0.0f;
								
								sound.saveOption();
								
								if(sound.bSound) 
									sound.playSoundBg(R.raw.mp3_title, true);
								else 
									sound.stopSound();
								break;
								
							case 5:
								gameState.setGameScene(gl, 4); 
								grp.resetTicker(common.menuTicker[18]);
								break;
								
							case 6:
								sound.bFX = !sound.bFX;
								sound.saveOption();
								break;
						}
						
						sound.playEffectSound(R.raw.mp3_sfx_button, false);
						grp.bTouchMenuWork = false;
					}
					
					grp.getToucButtonIdx();					
				}
				break;
		
			case 5: //게임 모드 선택 후 이동 시
				
				grp.setAniSize(1.3f);
				grp.resetButton();
				grp.drawAniOneFrame(gl, ANI_TEMP, grp.lcdW / 2, grp.lcdH / 2, 9, 0);
				grp.setAniSize(0.9f);
				grp.drawAni(gl, ANI_TEMP, grp.lcdW / 2 - 50 * common.nMenuScale, grp.lcdH / 2, 0, common.menuTicker[0]);
				grp.setAniSize(1.0f);
				grp.drawAniOneFrame(gl, ANI_TEMP, grp.lcdW / 2, grp.lcdH / 2, 11, 0);
				
				//Particle
				pe.update(0.1f);
				pe.renderParticles(gl, 0);
				
				for(int i=0; i<4; i++)
					grp.drawButton(gl, ANI_TEMP, 1, i * 2 + 1, i * 2 + 2, grp.lcdW / 2, grp.lcdH / 2, 0, true);
				
				grp.flush(gl);
								
				gameState.showLoading();
				gameState.setGameState(gl, 2);
				
				grp.freeAniData(gl, ANI_TEMP);
				grp.freeGIDResID(gl, R.raw.gid_title);
				pe.release();
				
				common.nScene = 999;
				
				common.showClearStageInMap = new CommonHeader.DRAWSCENEINFO();
				
				break;
				
			case 97:
				grp.drawAniOneFrame(gl, ANI_TEMP, grp.lcdW / 2, grp.lcdH / 2, 0, 1);
				grp.drawAniFromToFrame(gl, ANI_TEMP, grp.lcdW / 2, grp.lcdH, 1, 0, 1, grp.aniTicker[0], 100);
				grp.aniTicker[1].nTic++;
				
				grp.setColor(0x00000);
				if(grp.aniTicker[1].nTic < 256){
					grp.setAlpha(256 - grp.aniTicker[1].nTic);
					grp.fillRect(gl, 0, 0, grp.lcdW, grp.lcdH);
				}
				else{
					grp.resetButton();
					grp.drawEmptyButton(gl, 0, 0, grp.lcdW, grp.lcdH, false);
					
					if(grp.bTouchMenuWork){
						if(grp.nTouchMenuIdx == 0){
							gameState.setGameScene(gl, 0);
							sound.playSoundBg(R.raw.mp3_title, true);
						}
						sound.playEffectSound(R.raw.mp3_sfx_button, false);
						grp.bTouchMenuWork = false;
						grp.freeAniData(gl, ANI_TEMP);
					}
					grp.getToucButtonIdx();
				}
				
				break;
				
			case 98: //엔딩 시작
				gameState.setGameScene(gl, 97);
				
				ANI_TEMP = grp.loadAniData(R.raw.gap_ending, common.nMenuScale);
				grp.loadGID(gl, R.raw.gid_ending, common.nMenuScale);
				grp.setAniGIDGroupID(ANI_TEMP, 0, R.raw.gid_ending);
				
				grp.aniTicker[0] = new LibGraphics.ANITICKER();
				grp.aniTicker[1] = new LibGraphics.ANITICKER();
				
				break;
				
			case 99: //게임이 처음 시작 되는것.
				
				
				tempSubDrawData.nTic += 1.0f;
				grp.drawAniOneFrame(gl, ANI_TEMP, grp.lcdW / 2, grp.lcdH / 2, 8, 0);
				switch(tempSubDrawData.scene){
					case 0: //화면 밝아지는
						grp.setAlpha((int)(256.0f - 256.0f * tempSubDrawData.nTic / 100.0f));
						grp.setColor(0x000000);
						grp.fillRect(gl, 0, 0, grp.lcdW, grp.lcdH);
						if(tempSubDrawData.nTic == 100){
							tempSubDrawData.nTic = 0;
							tempSubDrawData.scene++;
						}
						break;
					case 1: //떠있는
						if(tempSubDrawData.nTic == 100){
							tempSubDrawData.nTic = 0;
							tempSubDrawData.scene++;
						}
						break;
					case 2: //어두워지는
						grp.setAlpha((int)(256.0f * tempSubDrawData.nTic / 100.0f));
						grp.setColor(0x000000);
						grp.fillRect(gl, 0, 0, grp.lcdW, grp.lcdH);
						if(tempSubDrawData.nTic == 100){
							if(bNewGame || common.userData.strPlayerName.compareTo("") == 0){
								view.armyVsZombieActivity.mHandler.sendEmptyMessage(8888);
								tempSubDrawData.scene = 3;
							}
							else {
								tempSubDrawData.nTic = 0;
								gameState.setGameScene(gl, 1);
								view.armyVsZombieActivity.mHandler.sendEmptyMessage(5555);
							}
						}
						break;
					case 3: //대기 상태
						grp.setColor(0x000000);
						grp.fillRect(gl, 0, 0, grp.lcdW, grp.lcdH);
						break;
						
					case 5: //스킵 처리
						grp.setColor(0x000000);
						grp.fillRect(gl, 0, 0, grp.lcdW, grp.lcdH);
						tempSubDrawData.nTic = 0;
						gameState.setGameScene(gl, 1);						
						view.armyVsZombieActivity.mHandler.sendEmptyMessage(5555);
						
						break;
				}				
				grp.setAlpha(256);
				break;
				
		
		}		
	}
	
}
