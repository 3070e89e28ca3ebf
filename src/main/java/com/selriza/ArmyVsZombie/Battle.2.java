package com.selriza.ArmyVsZombie;
import com.cyvotec.LibOpenGL.LibFile;
import com.cyvotec.LibOpenGL.LibGraphics;
import com.cyvotec.LibOpenGL.LibGraphics.ANIMATIONINFO;
import com.cyvotec.LibOpenGL.LibGraphics.ANITICKER;
import com.cyvotec.LibOpenGL.LibGraphics.BOUNCE;
import com.cyvotec.LibOpenGL.LibGraphics.EFFECTDATA;
import com.cyvotec.LibOpenGL.LibGraphics.MOVINGPOPUP;
import com.cyvotec.LibOpenGL.LibGraphics.SUBDRAWDATA;
import com.cyvotec.LibOpenGL.LibGraphics.Vector2f;
import com.cyvotec.LibOpenGL.LibMath;
import com.cyvotec.LibOpenGL.LibMedia;
import com.cyvotec.LibOpenGL.PARTICLEDATA;
import com.cyvotec.LibOpenGL.ParticleEmitter;
import com.selriza.ArmyVsZombie.CommonHeader.DRAWSCENEINFO;
import com.selriza.ArmyVsZombie.CommonHeader.ITEMUSE;
import com.selriza.ArmyVsZombie.CommonHeader.ONEPARTSITEMINFO;
import com.selriza.ArmyVsZombie.CommonHeader.PLAYERINFO;

public class Battle {

	public class COINDATA {
		byte nType;
		LibGraphics.ANITICKER ticker;

		int nTic;
		int nCoinAddNum;
		int nScene;
		float nRealX, nRealY, y;
	}
	
	
	public class DAMAGEMESSAGE {
		
		int nNum;
		int nScene;// 0: 비활성, 1: 표시
		boolean bShow;
		
		int nType;
		int nTic;
		float x, y;
		ParticleEmitter.Particle particle;
		LibGraphics.ANITICKER tic;
		
		DAMAGEMESSAGE() {
			particle = new ParticleEmitter.Particle();
			tic = new LibGraphics.ANITICKER();
		}
	}

	int playerYOrder[][] = new int[150][3];
	ANIMATIONINFO ANI_PLAYER[] = new ANIMATIONINFO[36];
	ANITICKER tickerUI[] = new ANITICKER[10];
	
	EFFECTDATA effectPool[] = new EFFECTDATA[50];
	int				  nEffectPoolNum;
	EFFECTDATA showPartsPool[] = new EFFECTDATA[10];
	
	
	COINDATA coinPool[] = new COINDATA[50];
	DAMAGEMESSAGE damageMessage[] = new DAMAGEMESSAGE[30];
	PARTICLEDATA dmgParticleData;
	int nDamageMessageNum;
	
	ParticleEmitter peEffect[] = new ParticleEmitter[50];
	
	float nGameUIFooterY;
	
	SUBDRAWDATA heroBombingDrawData = new SUBDRAWDATA();
	PLAYERINFO heroMachine = new PLAYERINFO();
	
	SUBDRAWDATA boss7Effect = new SUBDRAWDATA();
	ANITICKER skillTicker = new ANITICKER();
	ANITICKER bgTicker = new ANITICKER();
	BOUNCE BOUNCE_GAMEUI = new BOUNCE();
	BOUNCE BOUNCE_ETC0 = new BOUNCE();
	BOUNCE BOUNCE_ETC1 = new BOUNCE();
	ITEMUSE itemUse[] = new ITEMUSE[13];
	boolean bBossSpeicalAttack[] = new boolean[10];
	ANITICKER bossTicker[] = new ANITICKER[2];
	
	DRAWSCENEINFO chageHeroPicture = new DRAWSCENEINFO();
	DRAWSCENEINFO startMsgInfo = new DRAWSCENEINFO();
	DRAWSCENEINFO pauseMsgInfo = new DRAWSCENEINFO();
	
	MOVINGPOPUP gameResultPopup = new MOVINGPOPUP();
	MOVINGPOPUP gameUIHeaderPopup = new MOVINGPOPUP();
	MOVINGPOPUP gameUIFooterPopup = new MOVINGPOPUP();
	MOVINGPOPUP gameUIItemPopup = new MOVINGPOPUP();
	MOVINGPOPUP screenEffect = new MOVINGPOPUP();
	MOVINGPOPUP screenEffect2 = new MOVINGPOPUP();
	
	ANITICKER heroDamageTicker[] = new ANITICKER[4];
	Vector2f heroDamageAniPos[] = new Vector2f[3];
	boolean bBaseCounterAttack[] = new boolean[2];
	
	boolean bHeroUnitWork[] = new boolean[2];
	boolean bEnemyHeroUnitWork[] = new boolean[3];
	
	ANITICKER headerUITicker[] = new ANITICKER[2];
	
	float nAddDifficult[] = new float[3];
	
	byte nHeroTempSkillSlotIdx[] = new byte[2];
	int nHeroTempSkillCoolTime[] = new int[2];	
	SUBDRAWDATA skillProtectShell = new SUBDRAWDATA();
	short skillAZMTargetIdx[] = new short[20];
	
	Vector2f tempBossPos = new Vector2f();
	
	
	
	float nMoveAdd;
	
	LibGraphics grp;
	LibFile 	file;
	LibMedia 	sound;
	Common 		common;
	GameState 	gameState;
	

	
	float nUnitScale, nScale, nFScale, nMapScale;
	float nInfinityGameUIScale;
	
	ONEPARTSITEMINFO dropPowerPartsInfo[] = new ONEPARTSITEMINFO[10];

	
	MOVINGPOPUP levelupHeaderPopup = new MOVINGPOPUP();
	MOVINGPOPUP levelupFooterPopup = new MOVINGPOPUP();
	SUBDRAWDATA levelup = new SUBDRAWDATA();
    MOVINGPOPUP	tempPopup[] = new MOVINGPOPUP[3];
    
    public class SPINSLOT {
    	boolean bStop;
    	boolean bMove;
    	boolean bWork;
    	float nMoveLen;
    	LibGraphics.ANITICKER tic;
    	byte type[] = new byte[7];
    	float y[] = new float[7];
    }
    
	SPINSLOT spinSlot[] = new SPINSLOT[3];
    byte levelupCardType[] = new byte[3];
	
	public Battle( LibGraphics grp, LibFile file, LibMedia sound, Common common, GameState gameState) {
		this.grp = grp;
		this.file = file;
		this.gameState = gameState;
		this.common = common;
		this.sound = sound;
		
		nUnitScale = (grp.tqLayout == 0) ? 0.75f : 1.5f;
		
		switch( grp.tqLayout ) {
		case 0:
			nScale = 0.6f;
			nFScale = 0.6f;
			nMapScale 			= 0.5f;
			nInfinityGameUIScale = 0.5f;
			break;
			
		case 1:
			nScale *= 2;
			nFScale = nScale;
			nMoveAdd = 2;
			nMapScale 			= 1.06f;
			nInfinityGameUIScale = 1.0f;
			break;
		}
		nMoveAdd = 1.2f;
		
		nScale = nMapScale = nFScale = grp.lcdH / 640.f;
		nUnitScale = nScale * 1.5f;
		nScale = nScale * 1.3f;
		nMoveAdd = nMoveAdd * nUnitScale;
		if( nMapScale > 1.f )
			nMapScale = 1.f;
		
		loadItemData();
		
		nAddDifficult[0] = 0.7f;
		nAddDifficult[1] = 1;
		nAddDifficult[2] = 1.5f;
			
		for( int i = 0; i < 50; ++i )
			peEffect[i] = new ParticleEmitter( 100 );
		
		// 인피니티 스킬타입.
		byte infintySkillType[][] = {
			{ 0, 0 }, { 0, 1 }, { 5, 1 }, { 6, 1 }, { 3, 0 }, { 4, 0 },
			{ 5, 0 }, { 2, 0 }, { 1, 0 }, { 3, 1 }, { 8, 1 }, { 15, 0 },
			{ 6, 0 }, { 7, 0 }, { 16, 0 }, { 17, 0 }, { 18, 0 }
		};
		for( int i = 0; i < 17; ++i ) {
			common.infintySkillType[i][0] = infintySkillType[i][0];
			common.infintySkillType[i][1] = infintySkillType[i][1];
		}
		

		for( int i = 0; i < 10; ++i ) {
			tickerUI[i] = new ANITICKER();
			showPartsPool[i] = new EFFECTDATA();
		}
		
		for( int i = 0; i < 50; ++i )
			effectPool[i] = new EFFECTDATA();
		
		for( int i = 0; i < 50; ++i )
			coinPool[i] = new COINDATA();
		
		for( int i = 0; i < 30; ++i )
			damageMessage[i] = new DAMAGEMESSAGE();
		
		for( int i = 0; i < 13; ++i )
			itemUse[i] = new ITEMUSE();
		
		bossTicker[0] = new ANITICKER();
		bossTicker[1] = new ANITICKER();
		
		for( int i = 0; i < 4; ++i )
			heroDamageTicker[i] = new ANITICKER();
		
		for( int i = 0; i < 3; ++i )
			heroDamageAniPos[i] = new Vector2f();
		
		headerUITicker[0] = new ANITICKER();
		headerUITicker[1] = new ANITICKER();
		
		
		
		for( int i = 0; i < 10; ++i ) {
			dropPowerPartsInfo[i] = new ONEPARTSITEMINFO();
		}
		
		
		for( int i = 0; i < 3; ++i ) {
			tempPopup[i] = new MOVINGPOPUP();
			spinSlot[i] = new SPINSLOT();
		}	
	}
	
	public void addCoin( byte nType, float x, float y, int nCoinAddNum ) {
		addCoin( nType, x, y, nCoinAddNum, 0 );
		
		sortObj();
	}
	
	public void addCoin( byte nType, float x, float y, int nCoinAddNum, int nScene ) {
		int nPoolNum = -1;
		
		for( int i = 0; i < 50; ++i ) {
			if( coinPool[i].nType == -1 ) {
				nPoolNum = i;
				break;
			}
		}
		
		if( nPoolNum != -1 ) {
			coinPool[nPoolNum].nType = nType;
			coinPool[nPoolNum].nRealX = (int)x;
			coinPool[nPoolNum].nRealY = (int)y;
			coinPool[nPoolNum].nTic = 0;
			coinPool[nPoolNum].nScene = nScene;
			coinPool[nPoolNum].nCoinAddNum = nCoinAddNum;
			grp.resetTicker( coinPool[nPoolNum].ticker );
			
			// 코인, 수치 올려주기.
			if( common.bInfinity && nType == 0 )
				coinPool[nPoolNum].nCoinAddNum = nCoinAddNum + common.powerPartsAddStats[13][0];
		}
	}	
	
	public void addCoinMessage( int x, int y, int nCoinAddNum ) {
		int nPoolNum = -1;
		
		for( int i = 0; i < 50; ++i ) {
			if( coinPool[i].nType == -1 ) {
				nPoolNum = i;
				break;
			}
		}
		
		if( nPoolNum != -1 ) {
			coinPool[nPoolNum].nRealX = x;
			coinPool[nPoolNum].nRealY = y;
			coinPool[nPoolNum].nTic = 0;
			coinPool[nPoolNum].nScene = 3;
			coinPool[nPoolNum].nCoinAddNum = nCoinAddNum;
			grp.resetTicker( coinPool[nPoolNum].ticker );
		}
	}
	
	public void addDamgeMessage( int nType, float x, float y, int nNum ) {
		if( !sound.bFX ) 
			return;
		
		nDamageMessageNum = -1;
		for( int i = 0; i < 30; ++i ) {
			if( damageMessage[i].nScene == 0 ) {
				nDamageMessageNum = i;
				break;
			}
		}
		
		if( nDamageMessageNum != -1 ) {
			damageMessage[nDamageMessageNum].nScene = 1;
			damageMessage[nDamageMessageNum].nType = nType;
			damageMessage[nDamageMessageNum].x = x;
			damageMessage[nDamageMessageNum].y = y - 50 * nScale;
			damageMessage[nDamageMessageNum].nNum = nNum;
			damageMessage[nDamageMessageNum].nTic = 0;
			damageMessage[nDamageMessageNum].tic.nTic = 10;
			dmgParticleData.angle = 270;
		}
	}
	
	public void addEffect( int nType, float x, float y ) {
		if( nEffectPoolNum < 50 ) {
			effectPool[nEffectPoolNum].x = x;
			effectPool[nEffectPoolNum].y = y;
			effectPool[nEffectPoolNum].nType = nType;
			effectPool[nEffectPoolNum].nTic = 0;
			effectPool[nEffectPoolNum].nTic2 = 0.f;
			effectPool[nEffectPoolNum].nTic3 = 0.f;
			effectPool[nEffectPoolNum].bShow = nEffectPoolNum == 0;
			effectPool[nEffectPoolNum].nParticleIdx = -1;
			grp.resetTicker( effectPool[nEffectPoolNum].ticker );
			grp.resetTicker( effectPool[nEffectPoolNum].ticker2 );
			nEffectPoolNum++;
		}
	}

	public void addEffectDamage( int x, int y, int nValue ) {
		addEffectNumber( 294, x, y, nValue );
	}
	
	
	public void addEffectNumber( int nType, int x, int y, int nValue ) {
		if( nEffectPoolNum < 50 ) {
			effectPool[nEffectPoolNum].x = x;
			effectPool[nEffectPoolNum].y = y;
			effectPool[nEffectPoolNum].nType = nType;
			effectPool[nEffectPoolNum].nTic = 0;
			effectPool[nEffectPoolNum].nTic2 = nValue;
			effectPool[nEffectPoolNum].nTic3 = 0.f;
			effectPool[nEffectPoolNum].bShow = nEffectPoolNum == 0;
			effectPool[nEffectPoolNum].nParticleIdx = -1;
			grp.resetTicker( effectPool[nEffectPoolNum].ticker );
			nEffectPoolNum++;
		}
	}
	
	public void addEffectUnitHit( float x, float y, int nAniIdx, int nType ) {
		if( nEffectPoolNum < 50 ) {
			effectPool[nEffectPoolNum].x = x;
			effectPool[nEffectPoolNum].y = y;
			effectPool[nEffectPoolNum].nType = nType;
			effectPool[nEffectPoolNum].nTic = 0;
			effectPool[nEffectPoolNum].nAniIdx = nAniIdx;
			effectPool[nEffectPoolNum].nTic3 = 0.f;
			effectPool[nEffectPoolNum].bShow = nEffectPoolNum == 0;
			effectPool[nEffectPoolNum].nParticleIdx = -1;
			grp.resetTicker( effectPool[nEffectPoolNum].ticker );
			
			
			if( nType == 282 ||  nType == 280 ) {
				effectPool[nEffectPoolNum].nTic2 = 
				(x - (grp.lcdW/2-320.f*nScale) ) / 10.f;
				effectPool[nEffectPoolNum].nTic3 = 
				(y - (nGameUIFooterY - 60.f*nScale ) ) / 10.f;
			}
			nEffectPoolNum++;
		}
	}
	
	public void addEffectUnitHit( int nPlayerIdx, int nTargetIdx, int nEffectType ) {
		float x = common.player[nTargetIdx].nRealX+(nTargetIdx == -1 ? 0 : grp.getAreaX( ANI_PLAYER[common.player[nTargetIdx].nAniIdx], 0,0,0 ));
		float y = common.player[nTargetIdx].nRealY+(nTargetIdx == -1 ? 0 : grp.getAreaY( ANI_PLAYER[common.player[nTargetIdx].nAniIdx], 0,0,0 ));
		float w = nTargetIdx == -1 ? 0 : grp.getAreaW( ANI_PLAYER[common.player[nTargetIdx].nAniIdx], 0,0,0 );
		float h = nTargetIdx == -1 ? 0 : grp.getAreaH( ANI_PLAYER[common.player[nTargetIdx].nAniIdx], 0,0,0 );
		float ex, ey;
		
		if( nPlayerIdx != 0 && common.player[nPlayerIdx].bMyTeam && common.player[nPlayerIdx].nType != 4 ) {
			sound.playSoundWithKey( "SFX_"+common.player[nPlayerIdx].nType );
			sound.playEffectSound( 2130968782 + common.player[nPlayerIdx].nType, false );
		}
		
	
		if( w == -1 ) {
			x = common.player[nTargetIdx].nRealX;
			w = 0;
		}
		if( h == -1 ) {
			y = common.player[nTargetIdx].nRealY;
			h = 0;
		}
		
		if( common.player[nPlayerIdx].nType == 11 ) {
			ex = x + w/5 * (LibMath.rnd(5)+1);
			ey = y + h/5 * (LibMath.rnd(5)+1);
			addEffectUnitHit( ex, ey, common.player[nPlayerIdx].nAniIdx, nEffectType );
		} else if( common.player[nPlayerIdx].nType == 35 ) {
			ex = x + w/5 * (LibMath.rnd(5)+1);
			ey = y + h/5 * (LibMath.rnd(5)+1);
			
			if( nEffectType == 23 ) {
				ex = common.player[nPlayerIdx].nRealX - 70 * nUnitScale;
				ey = common.player[nPlayerIdx].nRealY - 90 * nUnitScale;
			} else if( nEffectType == 24 ) {
				ex = common.player[nPlayerIdx].nRealX - 70 * nUnitScale;
				ey = common.player[nPlayerIdx].nRealY - 50 * nUnitScale;
			}
			addEffectUnitHit( ex, ey, common.player[nPlayerIdx].nAniIdx, nEffectType );
		} else {
			if( common.unitData[common.player[nPlayerIdx].nType].Effect_lo == 0 ) {
				ex = x + w/5 * (LibMath.rnd(5)+1);
				ey = y + h/5 * (LibMath.rnd(5)+1);
			} else {
				ex = common.player[nTargetIdx].nRealX;
				ey = common.player[nTargetIdx].nRealY;
			}
			
			if( common.unitData[common.player[nPlayerIdx].nType].Effect_index == -1 ) 
				addEffectUnitHit( ex, ey, common.player[nPlayerIdx].nAniIdx, 99 );
			else
				addEffectUnitHit( ex, ey, common.player[nPlayerIdx].nAniIdx, common.unitData[common.player[nPlayerIdx].nType].Effect_index+ 0 );
		}
	}


}
