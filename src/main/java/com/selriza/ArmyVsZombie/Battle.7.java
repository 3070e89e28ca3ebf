package com.selriza.ArmyVsZombie;

import com.cyvotec.LibOpenGL.LibGraphics;
import com.cyvotec.LibOpenGL.LibMath;
import com.cyvotec.LibOpenGL.LibMedia;
import com.cyvotec.LibOpenGL.PARTICLEDATA;
import com.cyvotec.LibOpenGL.ParticleEmitter;

import javax.microedition.khronos.opengles.GL10;

public class Battle {
	Common common;

	LibGraphics grp;
	
	LibMedia sound;
		
	//////////////////////////////////////////////////////////////////////////////////////////////////////////////
	// 배경 이미지로 사용되는 ANI
	LibGraphics.ANIMATIONINFO ANI_BG;
	// 배경 이미지의 애니메이션 제어용 ANI ticker
	LibGraphics.ANITICKER bgTicker;
	// 플레이어 ANI
	LibGraphics.ANIMATIONINFO ANI_PLAYER[];

	//////////////////////////////////////////////////////////////////////////////////////////////////////////////
	// 배경 위에 그려지는 파티클 이펙트
	ParticleEmitter bgParticle2;
	// 이펙트용 파티클 이미터
	ParticleEmitter peEffect[];
	
	//////////////////////////////////////////////////////////////////////////////////////////////////////////////
	LibGraphics.EFFECTDATA effectPool[]; // 이펙트 효과용
	int nEffectPoolNum;		 	// 사용 중인 이펙트 개수
	// 동전 이동 파티클 데이터
	PARTICLEDATA PED_COIN_MOVE;
	// 배경을 흔드는 화면 효과
	LibGraphics.MOVINGPOPUP screenEffect; 
	// 상단 게임 UI 팝업
	LibGraphics.MOVINGPOPUP gameUIHeaderPopup;
	// 하단 게임 UI 팝업
	LibGraphics.MOVINGPOPUP gameUIFooterPopup;
	
	//////////////////////////////////////////////////////////////////////////////////////////////////////////////
	float nMoveAdd;
	float nScale; // 화면 크기 비율
	float nUnitScale; // 유닛 크기 비율
	// 맵 이미지 크기 비율
	float nMapScale;
	// 배경 이미지 한 장의 가로 크기
	float nMapImgW;
	// 상단 게임 UI의 y 위치
	float nGameUIHeaderY;
	// 하단 게임 UI의 y 위치
	float nGameUIFooterY;
	// 실제 맵 화면이 나오는 부분의 가로 사이즈
	float nGameScreenW;
	// 맵 전체의 가로 길이
	float nMapMaxW;
	
	//  자동 움직임 관련 변수
	boolean	bAutoMoveMap;
	int nAutoMoveMapAddNum;
	int nAutoMoveMapTic;
	 
	// 배경 이미지가 움직임에 따른 이미지 오프셋 값
	float nMapScreenPosX;
	int nTic;
	
	public void drawBG(GL10 gl){
		float nTargetX=(nMapMaxW-common.player[0].nRealX-grp.lcdW/2)-100*nMoveAdd;
		float nAdd=0;
		if(screenEffect.bounce.bWork){
			grp.bounceProc(screenEffect.bounce);
			nAdd=screenEffect.bounce.nNow;
		}
		
		if(bAutoMoveMap){
			if(nTargetX!=nMapScreenPosX){
				nMapScreenPosX+=nAutoMoveMapAddNum;
				nAutoMoveMapTic++;
				if(nAutoMoveMapTic==10){
					bAutoMoveMap=false;
				}
			}else{
				bAutoMoveMap=false;
			}
		}else{
			if(nTargetX!=nMapScreenPosX){
				bAutoMoveMap=true;
				nAutoMoveMapAddNum=(int) ((nTargetX-nMapScreenPosX)/10.0f);
				nAutoMoveMapTic=0;
			}else{
				nMapScreenPosX=nTargetX;
			}
		}
		
		if(nMapScreenPosX<0){
			nMapScreenPosX=0;
		}
		if(nMapScreenPosX>nMapMaxW-grp.lcdW+50*nUnitScale){
			nMapScreenPosX=nMapMaxW-grp.lcdW+50*nUnitScale;
		}
		
		grp.setClip(gl, 0, 0, grp.lcdW, grp.lcdH);

		float x=-nMapMaxW+nGameScreenW+nMapScreenPosX;

		grp.drawAniOneFrame(gl, ANI_BG, 1+(grp.lcdW/2-480*nMapScale), grp.lcdH/2+nAdd, 0, 0);
		grp.setFlip(true);
		grp.drawAniOneFrame(gl, ANI_BG, grp.lcdW/2+480*nMapScale-1, grp.lcdH/2+nAdd, 0, 0);
		grp.setFlip(false);

		if(sound.bFX){
			bgParticle2.update(0.1f);
			bgParticle2.renderParticles(gl, 0);
		}
		
		grp.drawAni(gl, ANI_BG, grp.lcdW/2, grp.lcdH/2+nAdd, 1, bgTicker);
		
		for(float i=-nMapImgW/2;i<nMapMaxW-nGameScreenW+nMapImgW*2;i+=nMapImgW){
			if((i+x>-nMapImgW)&&(i+x<nGameScreenW+nMapImgW/2)){
				grp.drawAniOneFrame(gl, ANI_BG, i+x+nMapImgW/2, grp.lcdH/2+nAdd, 0, 1);
			}
		}
	}
	
	public void drawBase(GL10 gl, int nLayer){
		if(common.bInfinity){
			return;
		}
		int i=1;
		for(i=1;i<3;i++){
			if(i==2){
				if(common.nBossType!=-1){
					break;
				}
			}
			float x=common.player[i].nRealX-nMapMaxW+nGameScreenW+nMapScreenPosX;
			float y=common.player[i].nRealY;
			
			switch(common.player[i].nMotion){
				case 1:
					// 남은 HP 비율에 따라 프레임 선택
					int nPercent=common.player[i].nHP*100/common.player[i].nMaxHP;
					int nAdd=0;
					if(nPercent<30){
						nAdd=2;
					}else if(nPercent<60){
						nAdd=1;
					}
					if(nLayer==0){
						grp.drawAniOneFrame(gl, ANI_PLAYER[common.player[i].nAniIdx], x, y, 1+nAdd*2, 0);
					}else{
						grp.drawAni(gl, ANI_PLAYER[common.player[i].nAniIdx], x, y, 0+nAdd*2, common.player[i].ticker, true);
					}
				break;					
				case 3:
					switch(common.player[i].nScene){
						case 0:
							common.player[i].nTic++;
							if(i==1){
								if(grp.drawAni(gl, ANI_PLAYER[common.player[i].nAniIdx], x, y, 6, common.player[i].ticker, true)){
									common.player[i].nScene=1;
								}
							}else{
								if(nLayer==0){
									grp.drawAniOneFrame(gl, ANI_PLAYER[common.player[i].nAniIdx], x, y, 7, 0);
								}else{
									common.player[i].nTic++;
									// 일정 주기마다 동전 이펙트 생성
									if(common.player[i].nTic%8==7){
										for(int j=0;j<4;j++){
											if(nEffectPoolNum<50){
												effectPool[nEffectPoolNum].x=common.player[i].nRealX-20*nUnitScale;
												effectPool[nEffectPoolNum].y=common.player[i].nRealY;
												effectPool[nEffectPoolNum].nType=272;
												effectPool[nEffectPoolNum].nTic=0;
												effectPool[nEffectPoolNum].nTic2=0.01f;
												effectPool[nEffectPoolNum].nTic3=(float)Math.toRadians(180+45*j+LibMath.rnd(45));
												effectPool[nEffectPoolNum].bShow=true;
												effectPool[nEffectPoolNum].nParticleIdx=getParticle();
												if(effectPool[nEffectPoolNum].nParticleIdx!=-1){
													grp.setParticleData(peEffect[effectPool[nEffectPoolNum].nParticleIdx], PED_COIN_MOVE, grp.getImage(common.ANI_GAMEUI, 26, 0, 0), effectPool[nEffectPoolNum].x, effectPool[nEffectPoolNum].y);
												}
												nEffectPoolNum++;
											}
										}
									}
									if(grp.drawAni(gl, ANI_PLAYER[common.player[i].nAniIdx], x, y, 6, common.player[i].ticker, true)){
										common.player[i].nTic=0;
										grp.setAniDelay(0);
										common.player[i].nScene=1;
										grp.resetTicker(common.player[i].ticker);
									}
								}
							}
						break;
						case 1:
							if(i==2){
								if(nLayer==0){
									grp.drawAniOneFrame(gl, ANI_PLAYER[common.player[i].nAniIdx], x, y, 9, 0);
								}else{
									if(grp.drawAni(gl, ANI_PLAYER[common.player[i].nAniIdx], x, y, 8, common.player[i].ticker, true)){
										if(common.nGameSubState!=2){
											common.player[i].nTic++;
											if(common.player[i].nTic==3){
												common.player[i].nTic=0;
												grp.setAniDelay(0);
												common.player[i].nScene=1;
												grp.resetTicker(common.player[i].ticker);
												
												setGameSubState(gl, 2);
												setPlayerMotion(0, 5);
												nTic=0;
												grp.resetTicker(grp.aniTicker[19]);
												grp.setMovingPopup(gameUIHeaderPopup, nGameUIHeaderY, -nGameUIHeaderY*4, 0.5f*nScale, 2, 1, 0);
												grp.setMovingPopup(gameUIFooterPopup, nGameUIFooterY, grp.lcdH+100*nScale, 0.5f*nScale, 2, 1, 1);
											}
										}
									}
								}
							}else{
								grp.drawAni(gl, ANI_PLAYER[common.player[i].nAniIdx], x, y, 7, common.player[i].ticker, true);
							}
						break;
						default:
						break;
					}
				break;
			}
		}
	}
}
