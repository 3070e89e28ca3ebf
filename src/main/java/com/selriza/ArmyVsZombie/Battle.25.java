package com.selriza.ArmyVsZombie;
import com.cyvotec.LibOpenGL.LibGraphics;
import com.cyvotec.LibOpenGL.LibMath;
import com.cyvotec.LibOpenGL.LibMedia;
import com.cyvotec.LibOpenGL.ParticleEmitter;

public class Battle {
	/*
	 * Handlers
	 */
	LibGraphics grp;
	LibMedia sound;

	Common common;
	GameState gameState;

	public class SPINSLOT {
		boolean					bMove;
		boolean					bWork;
		boolean					bStop;
		LibGraphics.ANITICKER	tic;
		float[]					y					= new float[7];
		byte[]					type				= new byte[7];
		float					nMoveLen;
	}

	boolean						bUseUnit;

	/*
	 * Effect data
	 */
	public class DAMAGEMESSAGE {
		boolean					bShow;
		int						nScene;
		int						nType;
		int						nNum;
		int						nTic;
		float					x;
		float					y;
		ParticleEmitter.Particle	particle;
		LibGraphics.ANITICKER	tic;

		public DAMAGEMESSAGE() {
			particle = new ParticleEmitter.Particle();
			tic = new LibGraphics.ANITICKER();
		}
	}

	// All data
	LibGraphics.ANIMATIONINFO[]						ANI_PLAYER;

	LibGraphics.MOVINGPOPUP							gameUIFooterPopup;
	/*
	 * Battle UI data
	 */
	float	nMapScreenPosX;
	float	nMapMaxW;
	float	nScale;
	float	nGameScreenW;
	float	nGameUIFooterX;
	float	nGameUIFooterY;

	int		nNowOilTank;

	/*
	 * Mouse and keyboard data
	 */
	int	nHeroMoveButtonType;

	/*
	 * Motion data
	 */
	CommonHeader.PLAYERINFO	heroMachine;

	/*
	 * Hero data
	 */
	byte	nHeroType;
	byte	nHeroMachineScene;

	/*
	 * Etc
	 */

	boolean[]				bHeroUnitWork;

	boolean					bShowHeroMachine;
	boolean					bShowRideMessage;
	
	LibGraphics.SUBDRAWDATA	skillProtectShell;

	
	public class COINDATA {
		int	nCoinAddNum;
		int	nScene;
		int	nTic;
		float					nRealX;
		float					y;
		float					nRealY;
		byte					nType;
		LibGraphics.ANITICKER	ticker;
	}
	public void touchPressEvent(float x, float y, int touchId) {
		switch (common.nGameSubState) {
		case 0:
			float	nLeft, nTop;
			if (common.bInfinity == false) {
				// 유니트 슬로터를 클릭한 경우의 처리(유닛이 클릭되었을때 유닛설렉터가 작용한다.)
				for (int i = 0; i < 6; i ++) {
					if (common.slotData[i].nType != -1) {
						nLeft = ((grp.lcdW / 2) - (330 * nScale)) + i * 90 * nScale - 45 * nScale;
						nTop = nGameUIFooterY - 45 * nScale;
						if (((common.slotData[i].nCoolTime == common.slotData[i].nMaxCoolTime) || common.bCheat)
								&& (LibMath.isCollision(x, y, nLeft, nTop, 90 * nScale, 90 * nScale))) {
							int nResource = gameState.getResource(common.slotData[i].nType, common.userData.getUnitLevel(common.slotData[i].nType));
							boolean bOK = true;
							if (nNowOilTank < nResource) {
								bOK = false;
								if (common.bCheat == true) {
									bOK = true;
								}
							}
							if (common.slotData[i].nType == 6 && bHeroUnitWork[0] == true) bOK = false;
							if (common.slotData[i].nType == 9 && bHeroUnitWork[1] == true) bOK = false;
							if (bOK == true) {
								bUseUnit = true;
								common.slotData[i].nCoolTime = 0;
								addPlayer(common.slotData[i].nType, true);
								addEnergyBar(2, -nResource);
								nNowOilTank -= nResource;
								if (nNowOilTank < 0) nNowOilTank = 0;
								if (common.slotData[i].nType == 6) bHeroUnitWork[0] = true;
								else if (common.slotData[i].nType == 9) bHeroUnitWork[1] = true;
							}
							return;
						}
					}
				}
			}
			if (bShowHeroMachine == true && nHeroType == 0 && nHeroMachineScene == 2 && bShowRideMessage == true) {
				float nLeft2 = heroMachine.nRealX + grp.getAreaX(ANI_PLAYER[12], 18, 0, 0);
				float nTop2 = heroMachine.nRealY + grp.getAreaY(ANI_PLAYER[12], 18, 0, 0);
				float nWidth = grp.getAreaW(ANI_PLAYER[12], 18, 0, 0);
				float nHeight = grp.getAreaH(ANI_PLAYER[12], 18, 0, 0);
				nLeft2 = nLeft2 - nMapMaxW + nGameScreenW + nMapScreenPosX;
				if (LibMath.isCollision(x, y, nLeft2, nTop2, nWidth, nHeight)) {
					//마계 쥐새끼(어랍이) 타기 효과
					setPlayerMotion(0, 13);
					common.player[0].nRealX = heroMachine.nRealX;
					sound.playSoundWithKey("SFX_24");
					sound.playEffectSound(R.raw.mp3_sfx_24, false);
					skillProtectShell = new LibGraphics.SUBDRAWDATA();
					//마계 쥐새끼(어랍이) 타기 효과 끝
					if(common.bInfinity == true)grp.setMovingPopup(gameUIFooterPopup, nGameUIFooterX, -nGameUIFooterX, 4 * nScale, 2, 1, 0);
					break;
				}
			}
			
			if (LibMath.isCollision(x, y, 0, 0, grp.lcdW / 2, grp.lcdH - (grp.lcdH - nGameUIFooterY) - 45 * nScale)) {
				if (touchId == 0) {
					if (common.player[0].nMotion <= 12) {
						if (!((nHeroType == 0) && (nHeroMachineScene == 14))) {
							nHeroMoveButtonType = 0;
							common.player[0].nDir = 0;
							if (common.player[0].nMotion != 1)
								setPlayerMotion(0, 1);
						}
					}
				} else {
					if (common.player[0].nMotion <= 12) {
						if (!((nHeroType == 0) && (nHeroMachineScene == 14))) {
							nHeroMoveButtonType = 0;
							common.player[0].nDir = 0;
							if (common.player[0].nMotion != 1)
								setPlayerMotion(0, 1);
						}
					}
				}
			} else if (LibMath.isCollision(x, y, grp.lcdW / 2, 0, grp.lcdW / 2, grp.lcdH - (grp.lcdH - nGameUIFooterY) - 45 * nScale)) {
				if (touchId == 0) {
					if (common.player[0].nMotion <= 12) {
						if (!((nHeroType == 0) && (nHeroMachineScene == 14))) {
							nHeroMoveButtonType = 2;
							common.player[0].nDir = 2;
							if (common.player[0].nMotion != 1)
								setPlayerMotion(0, 1);
						}
					}
				} else {
					if (common.player[0].nMotion <= 12) {
						if (!((nHeroType == 0) && (nHeroMachineScene == 14))) {
							nHeroMoveButtonType = 2;
							common.player[0].nDir = 2;
							if (common.player[0].nMotion != 1)
								setPlayerMotion(0, 1);
						}
					}
				}
			}
			break;
		case 1:
			if (common.player[0].nScene >= 7) {
				gameState.showLoading();
				gameState.saveBaseData();
				if (common.bInfinity){
					gameState.setGameState(null, 5);
					gameState.removeInfinityMode();
					for (int i = 0; i < 3; i ++) {
						if (common.itemSlotData[i].nCount == 0) common.itemSlotData[i].nType = -1;	
					}
				}else{
					gameState.setGameState(null, 2);
					gameState.setGameScene(null, 999);
				}
			}
			break;
		}
	}
	public void touchReleaseEvent(float x, float y, int touchId) {
		float	nLeft, nTop;
		switch (common.nGameSubState) {
		case 0:
			if (touchId == 0) {
				if (common.touchID[1] == 0) {
					nHeroMoveButtonType = -1;
					if (LibMath.isCollision(x, y, 0, 0, grp.lcdW, grp.lcdH - (grp.lcdH - nGameUIFooterY) - 45 * nScale)) {
						if (common.player[0].nMotion < 6
								&& !((nHeroType == 0) && (nHeroMachineScene == 14))
								&& common.player[0].nMotion != 2) {
							setPlayerMotion(0, 5);
						}
					} else {
						if (common.player[0].nMotion < 6
								&& !((nHeroType == 0) && (nHeroMachineScene == 14))
								&& common.player[0].nMotion != 2) {
							setPlayerMotion(0, 5);
						}
					}
				} else {
					nLeft = 0;
					nTop = 0;
					if (LibMath.isCollision(common.touchPoint[1].x, common.touchPoint[1].y, nLeft, nTop, grp.lcdW / 2, grp.lcdH - (grp.lcdH - nGameUIFooterY) - 45 * nScale)) {
						if (common.player[0].nMotion < 6
								&& !((nHeroType == 0) && (nHeroMachineScene == 14))) {
							nHeroMoveButtonType = 0;
							common.player[0].nDir = 0;
							if (common.player[0].nMotion != 1) {
								setPlayerMotion(0, 1);
							}
						}
					} else {
						nLeft = grp.lcdW / 2;
						nTop = 0;
						if (LibMath.isCollision(common.touchPoint[1].x, common.touchPoint[1].y, nLeft, nTop, grp.lcdW / 2, grp.lcdH - (grp.lcdH - nGameUIFooterY) - 45 * nScale)) {
							if (common.player[0].nMotion < 6
									&& !((nHeroType == 0) && (nHeroMachineScene == 14))) {
								nHeroMoveButtonType = 2;
								common.player[0].nDir = 2;
								if (common.player[0].nMotion != 1) {
									setPlayerMotion(0, 1);
								}
							}
						}
					}
				}
			} else {
				if (common.touchID[0] == 0) {
					nLeft = 0;
					nTop = 0;
					if (LibMath.isCollision(common.touchPoint[0].x, common.touchPoint[0].y, nLeft, nTop, grp.lcdW / 2, grp.lcdH - (grp.lcdH - nGameUIFooterY) - 45 * nScale)) {
						if (common.player[0].nMotion < 6) {
							nHeroMoveButtonType = -1;
							if (common.player[0].nMotion != 2) {
								setPlayerMotion(0, 5);
							}
						}
					}
				} else {
					nLeft = 0;
					nTop = 0;
					if (LibMath.isCollision(common.touchPoint[0].x, common.touchPoint[0].y, nLeft, nTop, grp.lcdW / 2, grp.lcdH - (grp.lcdH - nGameUIFooterY) - 45 * nScale)) {
						if (common.player[0].nMotion < 6
								&& !((nHeroType == 0) && (nHeroMachineScene == 14))) {
							nHeroMoveButtonType = 0;
							common.player[0].nDir = 0;
							if (common.player[0].nMotion != 1) {
								setPlayerMotion(0, 1);
							}
						}
					} else {
						nLeft = grp.lcdW / 2;
						nTop = 0;
						if (LibMath.isCollision(common.touchPoint[0].x, common.touchPoint[0].y, nLeft, nTop, grp.lcdW / 2, grp.lcdH - (grp.lcdH - nGameUIFooterY) - 45 * nScale)) {
							if (common.player[0].nMotion < 6
									&& !((nHeroType == 0) && (nHeroMachineScene == 14))) {
								nHeroMoveButtonType = 2;
								common.player[0].nDir = 2;
								if (common.player[0].nMotion != 1) {
									setPlayerMotion(0, 1);
								}
							}
						}
					}
				}
			}
			break;
		}
	}
}
