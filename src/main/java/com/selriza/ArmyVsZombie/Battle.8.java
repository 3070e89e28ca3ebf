package com.selriza.ArmyVsZombie;
import com.cyvotec.LibOpenGL.LibGraphics;
import com.cyvotec.LibOpenGL.LibMath;
import com.cyvotec.LibOpenGL.LibMedia;
import com.cyvotec.LibOpenGL.PARTICLEDATA;
import com.cyvotec.LibOpenGL.ParticleEmitter;

import javax.microedition.khronos.opengles.GL10;

public class Battle {
	float nUnitScale, nMapMaxW, nMapEdgyR, nMoveAdd,
			nGameUIHeaderY, nGameUIFooterY, nScale,
			nMapTempPos;
	int nEffectPoolNum;
	GameState gameState;
	LibGraphics.MOVINGPOPUP gameUIHeaderPopup, gameUIFooterPopup,
		screenEffect;
	LibMedia sound;
    LibGraphics grp;
	Common common;
	int nTic;
	
	LibGraphics.ANIMATIONINFO[] ANI_PLAYER;
	LibGraphics.EFFECTDATA[] effectPool;
	ParticleEmitter[] peEffect;
	PARTICLEDATA PED_COIN_MOVE, PED_MISSILE;
	
	LibGraphics.SUBDRAWDATA boss7Effect;
	
	// 스킬 - 앞보호막.
	LibGraphics.SUBDRAWDATA skillProtectShell;
	short skillAZMCount, skillBossAZMCount;
	boolean bHeroDamage;
	boolean bBoss6ChangeArmy;
	int nBossAttackCount, nBossTic, nBossTic2, nBossAttackScene;
	LibGraphics.Vector2f tempBossPos;
	// 0 : k5_047 , 1 : xwolf_002
	LibGraphics.ANITICKER[] bossTicker;
	
	public void drawBoss(GL10 gl, int i) {
		float nPX, nPY;
		
		nPX=common.player[i].nRealX-nMapTempPos;
		nPY=common.player[i].nRealY;
	
		nBossTic++;
		nBossTic2++;
		
		common.waveData.bOKNextWave=false;
		
		switch(common.player[i].nMotion) {
			case 1:
				if(common.nGameSubState==0)
					common.player[i].nRealX+=grp.getFrameInfo(ANI_PLAYER[35], 0, common.player[i].ticker.nTic, 0)*nMoveAdd;
				if(grp.drawAni(gl, ANI_PLAYER[35], nPX, nPY, 0, common.player[i].ticker)) {
					if((common.player[i].nTarget=findPlayer(i, 3, 0, 0))!=-1) {
						setPlayerMotion(i, 8);
					} else {
						setPlayerMotion(i, 22);
					}
					if(common.player[i].nRealX<0) {
						if(common.bInfinity)
							common.player[i].nRealX=nMapMaxW-80*nUnitScale;
						else {
							// 보스 삭제
							common.player[i].nType=-1;
						}
					}
				} // if 에니메이션 
				// 체력바 출력.
				drawHP(gl, i, nPX, nPY);
				break;
			case 2:
				if(common.player[i].nTarget!=-1)
					if(grp.getFrameInfo(ANI_PLAYER[35], 3, common.player[i].ticker.nTic, 3)==1 && common.player[i].ticker.nDelay==0) {
						if(common.nBossType==7) {
							addEffectUnitHit(i, i, 23);
						} else if((common.player[i].nTarget=findPlayer(i, 3, 0, 0))!=-1) {
							// 공격 성공!!!!!
							// 효과알림.
							if(ANI_PLAYER[35].ani[3].frame[0].nTotalAreaInfo==2) {
								int nT=common.player[i].nTarget, nBT;
								nBT=nT;
								addEffectUnitHit(i, nT, 13);
								for(int k=0; k<100; k++) {
									if(common.player[k].bMyTeam==true) {
										if(canAttack(i, k, common.player[i].bMyTeam)==true) {
											float nX1, nX2;
											nX1=common.player[nBT].nRealX+grp.getAreaX(ANI_PLAYER[common.player[i].nAniIdx], 3, 0, 1);
											nX2=nX1+grp.getAreaW(ANI_PLAYER[common.player[i].nAniIdx], 3, 0, 1);
											if(LibMath.isCollision(common.player[k].nRealX, nX1, nX2)==true) {
												// 공격효과 표시.
												int nEnum;
												nEnum=gameState.getHeroNormalAtt0(common.nBossType+19, common.stageData.Unit_Level, k);
												addHP(k, -nEnum);
												if(common.nBossType==4)
													addEffectUnitHit(i, k, 13);
												if(k<3) {
													if(k==0) {
														bHeroDamage=true;
														if(skillProtectShell.bWork==false)
															addEnergyBar(0, -nEnum);
													} else if(k==1)
														addEnergyBar(3, -nEnum);
												}
												if(common.player[k].nHP==0)
													setPlayerMotion(k, 3);
												else {
													if(k!=0 && LibMath.rnd(100)<50)
														setPlayerMotion(k, common.unitData[common.player[k].nType].KNOCKBACK==0?20:21);
												}
											}
										}
									}
								}
							} else {
								int nEnum=gameState.getHeroNormalAtt0(common.nBossType+19, common.stageData.Unit_Level, i);
								addHP(common.player[i].nTarget, -nEnum);
								if(common.player[i].nTarget==0) {
									if(skillProtectShell.bWork==false)
										addEnergyBar(0, -nEnum);
									bHeroDamage=true;
								}
								else if(common.player[i].nTarget==1)
									addEnergyBar(3, -nEnum);
								if(common.nBossType!=6) {
									bBoss6ChangeArmy=true;
									if(common.player[common.player[i].nTarget].nHP==0) {
										setPlayerMotion(common.player[i].nTarget, 3);
										common.player[i].nTarget=-1;
									}
								} else {
									// 6번째 보스만은 1회 공격시 무조건 아군 1명 사망 ㅠㅠ
									if(common.player[common.player[i].nTarget].nType==0
											|| common.player[common.player[i].nTarget].nType==2
											|| common.player[common.player[i].nTarget].nType==3
											|| common.player[common.player[i].nTarget].nType==8) {
										// 임시로 사망처리.
										common.player[common.player[i].nTarget].nType=-1;
										common.player[i].nTarget=-1;
										bBoss6ChangeArmy=true;
									}
								}
							}
						}
					}
				if(grp.drawAni(gl, ANI_PLAYER[common.player[i].nAniIdx], nPX, nPY, 3, common.player[i].ticker)) {
					if(common.nBossType==6) {
						setPlayerMotion(i, bBoss6ChangeArmy?9:22);
					} else {
						if(common.nBossType==8) {
							if((common.player[i].nTarget=findPlayer(i, 3, 0, 0))!=-1) {
								setPlayerMotion(i, 8);
							} else {
								setPlayerMotion(i, 9);
							}
						} else if(common.nBossType==7) {
							setPlayerMotion(i, nBossAttackCount>0?30:9);
						} else
							setPlayerMotion(i, 9);
					}
				}
				drawHP(gl, i, nPX, nPY);
				break;
			case 3:
				if(common.player[i].nTic<40) {
					if(!common.bInfinity) {
						if(common.player[i].nTic%9==8) {
							// 해골 터지는 이펙트.
							for(int k=0; k<4; k++) {
								if(nEffectPoolNum<50) {
									effectPool[nEffectPoolNum].x=common.player[i].nRealX-20*nUnitScale;
									effectPool[nEffectPoolNum].y=common.player[i].nRealY;
									effectPool[nEffectPoolNum].nType=272;
									effectPool[nEffectPoolNum].nTic=0;
									effectPool[nEffectPoolNum].nTic2=0.01f;
									effectPool[nEffectPoolNum].nTic3=(float) Math.toRadians(80+(k*45)+LibMath.rnd(45));
									effectPool[nEffectPoolNum].bShow=true;
									effectPool[nEffectPoolNum].nParticleIdx=getParticle();
									if(effectPool[nEffectPoolNum].nParticleIdx!=-1)
										grp.setParticleData(peEffect[effectPool[nEffectPoolNum].nParticleIdx], PED_COIN_MOVE, grp.getImage(common.ANI_GAMEUI, 26, 0, 0), effectPool[nEffectPoolNum].x, effectPool[nEffectPoolNum].y);
									nEffectPoolNum++;
								}
							}
						}
						common.player[i].nTic++;
					}
				}
				if(grp.drawAni(gl, ANI_PLAYER[35], nPX, nPY, common.nBossType==5?14:8, common.player[i].ticker)) {
					if(!common.bInfinity) {
						gameState.calAchievement(common.nBossType+6);
						setGameSubState(gl, 2);
						nTic=0;
						grp.resetTicker(grp.aniTicker[19]);
						grp.setMovingPopup(gameUIHeaderPopup, nGameUIHeaderY, -nGameUIHeaderY*4.0f, 0.5f*nScale, 2.0f, 1,  0);
			 			grp.setMovingPopup(gameUIFooterPopup, nGameUIFooterY, grp.lcdH+100f*nScale, 0.5f*nScale, 2.0f, 1,  1);
				 		common.player[i].nType=-1;
					} else {
						// 무한 모드 보스. Kill 처리!!!
						common.waveData.bOKKillBoss=true;
						common.waveData.nextWaveTic=200;
						int n=common.waveData.waveCount/4, p;
						float nX, nY;
						
						for(int t=0; t<n; t++) {
							p=100+(LibMath.rnd(10)*20);
							// 동전 떨굼
							nX=common.player[i].nRealX-(p*nUnitScale);
							nY=common.player[i].nRealY-((10+(LibMath.rnd(4)*5))*nUnitScale);
							if(nX>nMapEdgyR)
								nX=nMapEdgyR-((100+(LibMath.rnd(4)*20))*nUnitScale);
							addCoin((byte)6, nX, nY, 1);
						}
						n=common.waveData.waveCount/2;
						int m;
						for(int t=0; t<n; t++) {
							p=100+(LibMath.rnd(10)*20);
							nX=common.player[i].nRealX-(p*nUnitScale);
							nY=common.player[i].nRealY-((10+(LibMath.rnd(4)*5))*nUnitScale);
							if(nX>nMapEdgyR)
								nX=nMapEdgyR-((100+(LibMath.rnd(4)*20))*nUnitScale);
							m=10+(LibMath.rnd(3)*5);
							addCoin((byte)0, nX, nY, m);
						}
						
						common.player[i].nType=-1;
					}
				}
				break;
			case 8:
				if(grp.drawAni(gl, ANI_PLAYER[35], nPX, nPY, 2, common.player[i].ticker)) {
					setPlayerMotion(i, 2);
					bBoss6ChangeArmy=false;
				}
				drawHP(gl, i, nPX, nPY);
				break;
			case 9:
				if(grp.drawAni(gl, ANI_PLAYER[35], nPX, nPY, 4, common.player[i].ticker)) {
					setPlayerMotion(i, 22);
				}
				if(common.nBossType==6 && bBoss6ChangeArmy==true) {
					if(common.player[i].ticker.nTic==30 && common.player[i].ticker.nDelay==0) {
						addPlayer(112, false, common.player[i].nRealX-(156f*nUnitScale), nPY);
						bBoss6ChangeArmy=false;
					}
				}
				// 체력바 출력.
				drawHP(gl, i, nPX, nPY);
				break;
			case 10:
				if(grp.drawAni(gl, ANI_PLAYER[common.player[i].nAniIdx], nPX, nPY, 5, common.player[i].ticker)) {
					setPlayerMotion(i, 12);
				}
				// 체력바 출력.
				drawHP(gl, i, nPX, nPY);
				break;
			case 11:
				if(grp.drawAni(gl, ANI_PLAYER[common.player[i].nAniIdx], nPX, nPY, 7, common.player[i].ticker)) {
					setPlayerMotion(i, 22);
				}
				// 체력바 출력.
				drawHP(gl, i, nPX, nPY);
				break;
			case 12:
				// 공격 애니메이션 출력.
				// 공격해야함.
				if(common.player[i].nTarget!=-1)
					if(grp.getFrameInfo(ANI_PLAYER[35], 6, common.player[i].ticker.nTic, 3)==1 && common.player[i].ticker.nDelay==0) {
						// 공격 성공!!!!!
						if((common.player[i].nTarget=findPlayer(i, 6, 0, 0))!=-1) {
							
							// 광역타겟임????
							if(ANI_PLAYER[35].ani[6].frame[0].nTotalAreaInfo==2) {
								int nT=common.player[i].nTarget;
								// 효과알림.
								if(common.nBossType!=5)
									addEffectUnitHit(i, nT, 14);
								for(int k=0; k<100; k++) {
									if(common.player[k].bMyTeam==true) {
										if(canAttack(i, k, common.player[i].bMyTeam)==true) {
											float nX1, nX2;
											nX1=common.player[nT].nRealX+grp.getAreaX(ANI_PLAYER[common.player[i].nAniIdx], 6, 0, 1);
											nX2=nX1+grp.getAreaW(ANI_PLAYER[common.player[i].nAniIdx], 6, 0, 1);
											if(LibMath.isCollision(common.player[k].nRealX, nX1, nX2)==true) {
												// 공격효과 표시.
												int nEnum=gameState.getHeroNormalAtt1(common.nBossType+19, common.stageData.Unit_Level, k);
												addHP(k, -nEnum);
												if(k<3) {
													if(k==0) {
														if(skillProtectShell.bWork==false)
															addEnergyBar(0, -nEnum);
														bHeroDamage=true;
													}
													else if(k==1)
														addEnergyBar(3, -nEnum);
												}
												if(common.player[k].nHP==0)
													setPlayerMotion(k, 3);
												addEffectUnitHit(i, k, common.nBossType==5?20:14);
												if(k>2) {
													setPlayerMotion(k, common.unitData[common.player[k].nType].KNOCKBACK==0?20:21);
												}
											}
										}
									}
								}
							} else {
								int nEnum=gameState.getHeroNormalAtt1(common.nBossType+19, common.stageData.Unit_Level, i);
								// 효과알림.
								addEffectUnitHit(i, common.player[i].nTarget, 14);
	
								addHP(common.player[i].nTarget, -nEnum);
								if(common.player[i].nTarget==0) {
									if(skillProtectShell.bWork==false)
										addEnergyBar(0, -nEnum);
									bHeroDamage=true;
								}
								else if(common.player[i].nTarget==1)
									addEnergyBar(3, -nEnum);
								if(common.player[common.player[i].nTarget].nHP==0) {
									setPlayerMotion(common.player[i].nTarget, 3);
									common.player[i].nTarget=-1;
								}
							}
						}
					}
				if(grp.drawAni(gl, ANI_PLAYER[common.player[i].nAniIdx], nPX, nPY, 6, common.player[i].ticker)) {
					setPlayerMotion(i, 11);
				}
				// 체력바 출력.
				drawHP(gl, i, nPX, nPY);
				break;
			case 22:
				// 대기삼태기
				// 에너미 1마리 당겨옴...!
				if(grp.drawAni(gl, ANI_PLAYER[35], nPX, nPY, 1, common.player[i].ticker)) {
					getEenemyBossAttack(i);
				}
				drawHP(gl, i, nPX, nPY);
				break;
			case 23:
				// 보스의 적 소환 스킬.
				switch(nBossAttackScene) {
					case 0:
						if(grp.drawAni(gl, ANI_PLAYER[common.player[i].nAniIdx], nPX, nPY, 5, common.player[i].ticker)) {
							nBossAttackScene++;
						}
						break;
					case 1:
						if(grp.drawAni(gl, ANI_PLAYER[common.player[i].nAniIdx], nPX, nPY, 6, common.player[i].ticker)) {
							nBossAttackCount++;
							float nX, nY;
							nX=common.player[i].nRealX-(184*nUnitScale);
							nY=common.player[i].nRealY;
							int nEnNo;
							
							nY+=(16*nUnitScale);
							
							nEnNo=101;
							
							addPlayer(nEnNo, false, nX, nY+
									((LibMath.rnd(100)<50?
											-LibMath.rnd(10):
												LibMath.rnd(10))*nUnitScale));
							
							sortObj();
							
							// 10번 소환시 보스전 활성화.
							if(nBossAttackCount==10) {
								setPlayerMotion(i, 11);
								nBossTic2=0;
							}
						}
						break;
				}
				drawHP(gl, i, nPX, nPY);
				break;
			case 24:
				if(grp.drawAni(gl, ANI_PLAYER[common.player[i].nAniIdx], nPX, nPY, 6, common.player[i].ticker)) {
					setPlayerMotion(i, 11);
				}
				// 체력바 출력.
				drawHP(gl, i, nPX, nPY);
				break;
			case 25:
				switch(nBossAttackScene) {
					case 0:
						if(grp.drawAni(gl, ANI_PLAYER[common.player[i].nAniIdx], nPX, nPY, 5, common.player[i].ticker)) {
							nBossAttackScene++;
							tempBossPos.x=common.player[i].nRealX;
							common.player[i].nRealX=-1000;
						}
						break;
					case 1:
					case 3:
						common.player[i].nTic++;
						if(nBossAttackScene==3)
							nPX=tempBossPos.x-(grp.getAreaW(ANI_PLAYER[common.player[i].nAniIdx], 6, 0, 0)/2)-nMapTempPos;
						else
							nPX=tempBossPos.x-nMapTempPos;
						grp.drawAniOneFrame(gl, // elefendo_001
								ANI_PLAYER[common.player[i].nAniIdx],
								nPX, nPY-(common.player[i].nTic*40*nUnitScale), 6, 0);
						
						if(common.player[i].nTic>15) {
							common.player[i].nTic=0;
							
							if(nBossAttackScene==1) {
								// 공격!!
								common.player[i].nRealX=tempBossPos.x-(grp.getAreaW(ANI_PLAYER[common.player[i].nAniIdx], 6, 0, 0)/2);
								addEffectUnitHit(common.player[i].nRealX, common.player[i].nRealY, common.player[i].nAniIdx, 14);
								grp.setBounce(screenEffect.bounce, 10*nUnitScale, 3*nUnitScale);
								
								grp.resetTicker(common.player[i].ticker);
								float nX1, nX2;
								nX1=common.player[i].nRealX+grp.getAreaX(ANI_PLAYER[common.player[i].nAniIdx], 6, 0, 1);
								nX2=nX1+grp.getAreaW(ANI_PLAYER[common.player[i].nAniIdx], 6, 0, 1);
								for(int j=0; j<100; j++) {
									if(common.player[j].bMyTeam==true) {
										if(canAttack(i, j, common.player[i].bMyTeam)==true) {
											if(LibMath.isCollision(common.player[j].nRealX, nX1, nX2)==true) {
												// 공격효과 표시.
												int nEnum=gameState.getHeroNormalAtt1(common.nBossType+19, common.stageData.Unit_Level, j);
												addHP(j, -nEnum);
												if(j<3) {
													if(j==0) {
														if(skillProtectShell.bWork==false)
															addEnergyBar(0, -nEnum);
														bHeroDamage=true;
													}
													else if(j==1)
														addEnergyBar(3, -nEnum);
												}
												if(common.player[j].nHP==0)
													setPlayerMotion(j, 3);
												else if(j>1) {
													setPlayerMotion(j, common.unitData[common.player[j].nType].KNOCKBACK==0?20:21);
												}
											}
										}
									}
								}
							} else {
								common.player[i].nRealX=tempBossPos.x;
							}
							nBossAttackScene++;
						}
						
						break;
					case 2:
						common.player[i].nTic++;
						grp.drawAni(gl, ANI_PLAYER[common.player[i].nAniIdx], nPX, nPY, 7, common.player[i].ticker);
						if(common.player[i].nTic>100) {
							common.player[i].nTic=0;
							nBossAttackScene=99;
						}
						break;
					case 4:
						common.player[i].nTic++;
						grp.drawAniOneFrame(gl, // elefendo_001
								ANI_PLAYER[common.player[i].nAniIdx],
								nPX, nPY-((5-common.player[i].nTic)*15*nUnitScale), 6, 1);
						if(common.player[i].nTic>5)
							nBossAttackScene++;
						break;
					case 5:
						common.player[i].nTic++;
						if(grp.drawAni(gl, ANI_PLAYER[common.player[i].nAniIdx], nPX, nPY, 7, common.player[i].ticker)) {
							setPlayerMotion(i, 22);
						}
						break;
					case 99:
						if(grp.drawAni(gl, ANI_PLAYER[common.player[i].nAniIdx], nPX, nPY, 5, common.player[i].ticker)) {
							nBossAttackScene=3;
							common.player[i].nRealX=-1000;
						}
						break;
				}
				break;
			case 26:
				switch(nBossAttackScene) {
					case 0:
						if(grp.drawAni(gl, ANI_PLAYER[common.player[i].nAniIdx], nPX, nPY, 5, common.player[i].ticker)) {
							nBossAttackScene++;
							addEffectUnitHit(common.player[0].nRealX-(10f*nUnitScale), common.player[0].nRealY-(15f*nUnitScale),
									common.player[i].nAniIdx, 14);
							addEffectUnitHit(common.player[0].nRealX+(10f*nUnitScale), common.player[0].nRealY+(15f*nUnitScale),
									common.player[i].nAniIdx, 14);
						}
						break;
					case 1:
						if(common.player[i].ticker.nTic==0 && common.player[i].ticker.nDelay==10) {
							grp.setBounce(screenEffect.bounce, 10*nUnitScale, 3*nUnitScale);
							
							for(int j=0; j<100; j++) {
								if(common.player[j].bMyTeam==true) {
									if(canAttack(i, j, common.player[i].bMyTeam)==true) {
										float nX1, nX2;
										nX1=common.player[0].nRealX+grp.getAreaX(ANI_PLAYER[common.player[i].nAniIdx], 5, 0, 1);
										nX2=nX1+grp.getAreaW(ANI_PLAYER[common.player[i].nAniIdx], 5, 0, 1);
										if(LibMath.isCollision(common.player[j].nRealX, nX1, nX2)==true) {
											// 공격효과 표시.
											int nEnum=gameState.getHeroNormalAtt1(common.nBossType+19, common.stageData.Unit_Level, j);
											addHP(j, -nEnum);
											if(j<3) {
												if(j==0) {
													if(skillProtectShell.bWork==false)
														addEnergyBar(0, -nEnum);
													bHeroDamage=true;
												}
												else if(j==1)
													addEnergyBar(3, -nEnum);
											}
											if(common.player[j].nHP==0)
												setPlayerMotion(j, 3);
											else if(j>1) {
												setPlayerMotion(j, 38);
											}
										}
									}
								}
							}
						}
						if(grp.drawAni(gl, ANI_PLAYER[common.player[i].nAniIdx], nPX, nPY, 6, common.player[i].ticker)) {
							common.player[i].nTic++;
							nBossAttackScene++;
						}
						break;
					case 2:
						if(grp.drawAni(gl, ANI_PLAYER[common.player[i].nAniIdx], nPX, nPY, 7, common.player[i].ticker)) {
							setPlayerMotion(i, 22);
						}
						break;
				}
				drawHP(gl, i, nPX, nPY);
				break;
			case 27:
				switch(nBossAttackScene) {
					case 0:
						if(common.player[i].ticker.nTic==27 && common.player[i].ticker.nDelay==0) {
							int j, n, l;
							
							for(n=0; n<6; n++) {
								if(nEffectPoolNum<50) { // 이펙트 풀 최대치
									j=nEffectPoolNum;
									effectPool[j].x=common.player[2].nRealX-(40f*nUnitScale);
									effectPool[j].y=common.player[2].nRealY-(100f*nUnitScale);
									effectPool[j].nType=274;
									effectPool[j].nTic=0;
									effectPool[j].nTic2=0.05f;
									effectPool[j].nTic3=(float) Math.toRadians((n*20)+120);
									effectPool[j].bShow=j==0;
									grp.resetTicker(effectPool[nEffectPoolNum].ticker);
									grp.resetTicker(effectPool[nEffectPoolNum].ticker2);
									
									effectPool[j].nAniIdx=skillAZMCount+10;
		
									effectPool[j].nParticleIdx=getParticle();
									if(effectPool[j].nParticleIdx!=-1)
										grp.setParticleData(peEffect[effectPool[j].nParticleIdx], PED_MISSILE, null, effectPool[j].x, effectPool[j].y);
		
									// 화면 안의 아군 중 최대 10명에서 무작위 타겟 선택.
									l=0;
									int[] t=new int[10];
									
									for(int k=2; k<100; k++) {
										if(common.player[k].nType!=-1 && common.player[k].bMyTeam==true)
										if(common.player[k].nMotion!=3) {
											if((common.player[k].nRealX-nMapTempPos)>0) {
												t[l]=k;
												l++;
												if(l==10)
													break;
											}
										}
									}
									if(l>0) {
										effectPool[j].nTarget=t[LibMath.rnd(l)];
									} else
										effectPool[j].nTarget=0;
									skillBossAZMCount++;
									nEffectPoolNum++;
									sound.playSoundWithKey("SFX_27");
									sound.playEffectSound(R.raw.mp3_sfx_27, false);
								}
							}
						}
						
						if(grp.drawAni(gl, ANI_PLAYER[common.player[i].nAniIdx], nPX, nPY, 8, common.player[i].ticker)) {
							nBossAttackScene++;
							common.player[i].nTic=0;
							skillBossAZMCount=0;
						}
						
						break;
					case 1:
						if(grp.drawAni(gl, ANI_PLAYER[common.player[i].nAniIdx], nPX, nPY, 9, common.player[i].ticker)) {
							nBossAttackScene++;
							common.player[i].nTic=0;
						}
						break;
					case 2:
						if(grp.drawAni(gl, ANI_PLAYER[common.player[i].nAniIdx], nPX, nPY, 10, common.player[i].ticker)) {
							setPlayerMotion(i, 22);
						}
						break;
				}
				
				drawHP(gl, i, nPX, nPY);
				break;
			case 28:
				switch(nBossAttackScene) {
					case 0:
						if(grp.drawAni(gl, ANI_PLAYER[common.player[i].nAniIdx], nPX, nPY, 11, common.player[i].ticker)) {
							nBossAttackScene++;
							grp.resetTicker(bossTicker[0]);
							grp.resetTicker(bossTicker[1]);
							common.player[i].nTic=0;
						}
						break;
					case 1:
						if(grp.drawAni(gl, ANI_PLAYER[common.player[i].nAniIdx], nPX, nPY, 12, common.player[i].ticker)) {
							common.player[i].nTic++;
							if(common.player[i].nTic>10) {
								setPlayerMotion(i, 22);
							}
							for(int j=0; j<100; j++) {
								if(common.player[j].bMyTeam==true)
								if(j!=1) {
									addEffectUnitHit(i, j, 273);
									addHP(j, -75);
									if(j==0)
										addEnergyBar(0, -75);
									if(common.player[j].nHP==0)
										setPlayerMotion(j, 3);
									else if(j>1 && common.player[j].nType>=0) {
										setPlayerMotion(j, common.unitData[common.player[j].nType].KNOCKBACK==0?20:21);
									}
								}
							}
						}
						
						// 불꽃 추가.
						float n;
						n=nPX-(340*nUnitScale);
						grp.drawAni(gl, ANI_PLAYER[common.player[i].nAniIdx], nPX, nPY,
								20, bossTicker[0], false);
						
						float nX=175*nUnitScale;
						
						if(n<grp.lcdW) {
							int nDrawX=(int) n;
							while(nDrawX>-nX) {
								grp.drawAniOneFrame(gl, ANI_PLAYER[common.player[i].nAniIdx], nDrawX,
										nPY, 20, bossTicker[0].nTic);
								nDrawX=(int) (nDrawX-nX);
							}
						} else {
							int nDrawX=grp.lcdW;
							while(nDrawX>-nX) {
								grp.drawAniOneFrame(gl, ANI_PLAYER[common.player[i].nAniIdx], nDrawX,
										nPY, 20, bossTicker[0].nTic);
								nDrawX=(int) (nDrawX-nX);
							}
						}
						break;
				}
				
				drawHP(gl, i, nPX, nPY);
				break;
			case 29:
				switch(common.player[i].nScene) {
					case 0:
						if(grp.drawAni(gl, ANI_PLAYER[35], nPX, nPY, 5, common.player[i].ticker)) {
							common.player[i].nScene++;
							boss7Effect=new LibGraphics.SUBDRAWDATA();
							boss7Effect.bWork=true;
							boss7Effect.nNum=(int) common.player[0].nRealX;
						}
						break;
					case 1:
						common.player[i].nTic++;
						
						grp.drawAni(gl, ANI_PLAYER[35], nPX, nPY, 6, common.player[i].ticker);
						if(common.player[i].nTic>200) {
							common.player[i].nScene++;
							boss7Effect=new LibGraphics.SUBDRAWDATA();
						}
						break;
					case 2:
						if(grp.drawAni(gl, ANI_PLAYER[35], nPX, nPY, 7, common.player[i].ticker)) {
							setPlayerMotion(i, nBossAttackCount>0?30:22);
						}
						break;
				}
				
				drawHP(gl, i, nPX, nPY);
				break;
			case 30:
				nBossAttackCount--;
				grp.drawAni(gl, ANI_PLAYER[35], nPX, nPY, 0, common.player[i].ticker);
				if(nBossAttackCount<0) {
					setPlayerMotion(i, 22);
				}
				break;
			case 31:
				if(grp.drawAni(gl, ANI_PLAYER[35], nPX, nPY, 13, common.player[i].ticker)) {
					common.player[i].nAttackDir=(int) common.player[i].nRealX;
					common.player[i].nRealX=-100;
					setPlayerMotion(i, 32);
				}
				break;
			case 32:
				common.player[i].nTic++;
				if(common.player[i].nTic==50) {
					// 사라졌던 위치 앞쪽으로 무작위 오프셋을 두고 다시 등장.
					float nOffset=LibMath.rnd(5)*20*nScale;
					common.player[i].nRealX=(LibMath.rnd(100)<50?-1:1)*nOffset+200+common.player[i].nAttackDir;
					
					if(common.player[i].nRealX>nMapMaxW)
						common.player[i].nRealX=nMapMaxW-(50*nScale);
				}
				if(common.player[i].nTic>50) {
					if(grp.drawAni(gl, ANI_PLAYER[35], nPX, nPY, 14,
							common.player[i].ticker)) {
						setPlayerMotion(i, 22);
					}
				}
				break;
			case 33:
				switch(common.player[i].nScene) {
					case 0:
						if(grp.drawAni(gl, ANI_PLAYER[35], nPX, nPY, 5, common.player[i].ticker)) {
							common.player[i].nScene++;
						}
						break;
					case 1:
						if(common.player[i].ticker.nTic==2 && common.player[i].ticker.nDelay==0) {
							common.player[i].nTic++;
							addEffectUnitHit(i, i, 24);
							if(common.player[i].nTic>2)
								common.player[i].nScene++;
						}
						grp.drawAni(gl, ANI_PLAYER[35], nPX, nPY, 6, common.player[i].ticker);
						break;
					case 2:
						if(grp.drawAni(gl, ANI_PLAYER[35], nPX, nPY, 7, common.player[i].ticker)) {
							setPlayerMotion(i, 22);
						}
						break;
				}
				drawHP(gl, i, nPX, nPY);
				break;
		}
	}
}
