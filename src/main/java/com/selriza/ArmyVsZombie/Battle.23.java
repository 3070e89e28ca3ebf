package com.selriza.ArmyVsZombie;

import com.cyvotec.LibOpenGL.LibCommon;
import com.cyvotec.LibOpenGL.LibFile;
import com.cyvotec.LibOpenGL.LibGraphics;
import com.cyvotec.LibOpenGL.LibMedia;
import com.cyvotec.LibOpenGL.ParticleEmitter;

import javax.microedition.khronos.opengles.GL10;

public class Battle  {
    Common common = null;
    LibFile file = null;
    LibGraphics grp;
    LibMedia sound;
	
	int nTic;
	int nBattleTic; 
	int nEffectPoolNum;
	
	LibGraphics.ANIMATIONINFO[] ANI_PLAYER=null;
	ParticleEmitter bgParticle;
	
	float nUnitScale;
	int nGameUIScene ;
    
	float nMapTempPos;
	
	float nGameScreenW;
	
	float nMapMaxW;
	float nMapScreenPosX;
	
	public void loadStageData(int nStageIndex) {
		LibCommon.println("loadStageData ~~~~~~~~~~~~~~~~~~~~~~~~~~~~~~  " + nStageIndex);
		int nCount;
		byte[] data = file.loadFileFromRes(R.raw.dat_stagedata);
		
		// 8-byte file header, then one 205-byte record per stage
		file.nLoadFilePos = nStageIndex*205 + 8;
		file.nLoadFilePos += 5;
		file.fsReadSint8(data); common.stageData.Stage = file.fsReadSint32J(data);  LibCommon.println("common.stageData.Stage = " + common.stageData.Stage);
		for (nCount=0;nCount<5;nCount++) { file.fsReadSint8(data); common.stageData.Production[nCount] = file.fsReadSint32J(data); LibCommon.println("common.stageData.Production[" + nCount + "] = " + common.stageData.Production[nCount]);} 
		
		file.fsReadSint8(data); common.stageData.Unit_Level = file.fsReadSint32J(data); LibCommon.println("common.stageData.Unit_Level = " + common.stageData.Unit_Level);
		
		for (nCount=0;nCount<11;nCount++) { file.fsReadSint8(data); common.stageData.Unit[nCount] = file.fsReadSint32J(data); LibCommon.println("common.stageData.Unit[" + nCount + "] = " + common.stageData.Unit[nCount]);} 
	
		for (nCount=0;nCount<6;nCount++) { file.fsReadSint8(data); common.stageData.Boss[nCount] = file.fsReadSint32J(data);}
		 
		file.fsReadSint8(data); common.stageData.Background = file.fsReadSint32J(data);
		
		for (nCount=0;nCount<3;nCount++) { 
			file.fsReadSint8(data); common.stageData.Gold[nCount] = file.fsReadSint32J(data);
			file.fsReadSint8(data); common.stageData.ClearTime[nCount] = file.fsReadSint32J(data);
		}
		
		
		file.fsReadSint8(data); common.stageData.CLEAR_BONUS_ITEM = file.fsReadSint32J(data);
		file.fsReadSint8(data); common.stageData.CLEAR_BONUS_GOLD = file.fsReadSint32J(data);  
		
		LibCommon.println("common.stageData.CLEAR_BONUS_ITEM = " + common.stageData.CLEAR_BONUS_ITEM); 
		LibCommon.println("common.stageData.CLEAR_BONUS_GOLD = " + common.stageData.CLEAR_BONUS_GOLD);
		
		file.fsReadSint8(data); common.stageData.MapLength = file.fsReadSint32J(data);   
		LibCommon.println("common.stageData.MapLength = " + common.stageData.MapLength); 
		
		file.fsReadSint8(data); common.stageData.HP[0] = file.fsReadSint32J(data);   file.fsReadSint8(data); common.stageData.COUNT[0] = file.fsReadSint32J(data);
		file.fsReadSint8(data); common.stageData.HP[1] = file.fsReadSint32J(data);   file.fsReadSint8(data); common.stageData.COUNT[1] = file.fsReadSint32J(data);
		
		file.fsReadSint8(data); common.stageData.warMachineTic = file.fsReadSint32J(data);
		
		file.fsReadSint8(data); common.stageData.nStageClearMessage = file.fsReadSint32J(data);
	}
	
	public void loadUnitData() {
		LibCommon.println("loadUnitData~~~~~~~~~~~~~~~~~~~~~~~~~~~~~~");
		for (int nFileLoop=0;nFileLoop<2;nFileLoop++) {
			byte[] data;
			if( common.bInfinity ) {
				data = null;
			} else {
				data = file.loadFileFromRes(nFileLoop==0?R.raw.dat_a_unit:R.raw.dat_e_unit);
			}
			file.nLoadFilePos = 0;
			int nMax = file.fsReadSint32J(data); file.fsReadSint32J(data);
			for (int nCount=0;nCount<nMax;nCount++) {
				// ally units take slots 0..12, enemy units start at 13
				int nTotalType = nFileLoop*13+nCount;
				file.fsReadSint8(data); file.fsReadSint32J(data);
				file.fsReadSint8(data); common.unitData[nTotalType].Name = file.fsReadStringJ(data); 		
			
				file.fsReadSint8(data); common.unitData[nTotalType].HP = file.fsReadSint32J(data); 		
				file.fsReadSint8(data); common.unitData[nTotalType].A_power1 = file.fsReadSint32J(data); 		            
				file.fsReadSint8(data); common.unitData[nTotalType].A_power2 = file.fsReadSint32J(data); 		            
				file.fsReadSint8(data); common.unitData[nTotalType].Unit_armor = (byte)file.fsReadSint32J(data); 		
				file.fsReadSint8(data); common.unitData[nTotalType].A_type = (byte)file.fsReadSint32J(data); 		    	
				file.fsReadSint8(data); common.unitData[nTotalType].N_Resource = file.fsReadSint32J(data); 		
				file.fsReadSint8(data); common.unitData[nTotalType].N_Resource_1 = file.fsReadSint32J(data); 
			 
				file.fsReadSint8(data); common.unitData[nTotalType].KNOCKBACK = (byte) file.fsReadSint32J(data);
				file.fsReadSint8(data); common.unitData[nTotalType].CoolTime = file.fsReadSint32J(data);
				file.fsReadSint8(data); common.unitData[nTotalType].Coin = (byte) file.fsReadSint32J(data);
				file.fsReadSint8(data); common.unitData[nTotalType].Level = (byte) file.fsReadSint32J(data);
				
				file.fsReadSint8(data); common.unitData[nTotalType].HP_Upgrade1 = file.fsReadSint32J(data);
				file.fsReadSint8(data); common.unitData[nTotalType].HP_Upgrade2 = file.fsReadSint32J(data);
				file.fsReadSint8(data); common.unitData[nTotalType].Atk_Upgrade1 = file.fsReadSint32J(data);
				file.fsReadSint8(data); common.unitData[nTotalType].Atk_Upgrade2 = file.fsReadSint32J(data);
				file.fsReadSint8(data); common.unitData[nTotalType].Atk_Upgrade3 = file.fsReadSint32J(data);
				file.fsReadSint8(data); common.unitData[nTotalType].U_coin_a = file.fsReadSint32J(data); 
				
				file.fsReadSint8(data); common.unitData[nTotalType].Effect_lo = (byte) file.fsReadSint32J(data);
				file.fsReadSint8(data); common.unitData[nTotalType].Effect_index = (byte) file.fsReadSint32J(data);
				
				if(nFileLoop == 1) {
					file.fsReadSint8(data); common.unitData[nTotalType].Drop_rate = file.fsReadSint32J(data); 
					file.fsReadSint8(data); common.unitData[nTotalType].Drop_resource = file.fsReadSint32J(data); 
					file.fsReadSint8(data); common.unitData[nTotalType].Drop_gold = file.fsReadSint32J(data); 
				} else
				if(nFileLoop == 0) {
					file.fsReadSint8(data); common.unitData[nTotalType].UNLOCK_STAGE = (byte) file.fsReadSint32J(data); 
				}
				
				file.fsReadSint8(data); common.unitData[nTotalType].KNOCKBACK_ATTACK = (byte) file.fsReadSint32J(data); 
				file.fsReadSint8(data); common.unitData[nTotalType].KNOCKBACK_RATE = (short) file.fsReadSint32J(data); 
				file.fsReadSint8(data); common.unitData[nTotalType].STUN_TIME = (short) file.fsReadSint32J(data); 
				if(nFileLoop == 0) {
					file.fsReadSint8(data); common.unitData[nTotalType].DAMAGE = (short) file.fsReadSint32J(data); 
					file.fsReadSint8(data); common.unitData[nTotalType].DEF_DEFAULT = file.fsReadSint32J(data); 
					file.fsReadSint8(data); common.unitData[nTotalType].DEF_UPGRADE = (short) file.fsReadSint32J(data);
					file.fsReadSint8(data); file.fsReadSint32J(data);  
		            file.fsReadSint8(data); file.fsReadSint32J(data);
		            file.fsReadSint8(data); common.unitData[nTotalType].NEED_SP = (short) file.fsReadSint32J(data);
				}
				
				if(nFileLoop == 1) { 
					file.fsReadSint8(data); common.unitData[nTotalType].DEF_DEFAULT = file.fsReadSint32J(data); 
					file.fsReadSint8(data); common.unitData[nTotalType].DEF_UPGRADE = (short) file.fsReadSint32J(data); 
					file.fsReadSint8(data); file.fsReadSint32J(data); 
					file.fsReadSint8(data); file.fsReadSint32J(data); 
					file.fsReadSint8(data); common.unitData[nTotalType].EXP_DEFAULT = (short) file.fsReadSint32J(data); 
					file.fsReadSint8(data); common.unitData[nTotalType].GET_EXP = (short) file.fsReadSint32J(data); 
					file.fsReadSint8(data); file.fsReadSint32J(data); 
					file.fsReadSint8(data); common.unitData[nTotalType].DROP_GEM_RATE = (short) file.fsReadSint32J(data); 
					file.fsReadSint8(data); common.unitData[nTotalType].DROP_PART_RATE = (short) file.fsReadSint32J(data); 
				}
			} 
		}
	}
	
	public void loadWaveData(int nStageIndex) {
		
		LibCommon.println("loadWaveData ~~~~~~~~~~~~~~~~~~~~~~~~~~~~~~  " + nStageIndex);
		int nRepeatCount = common.waveData.waveCount/96 + 1; 
		
		byte[] data = file.loadFileFromRes(R.raw.dat_update_stage);
		file.nLoadFilePos = 0;
		// 8-byte file header, then one 300-byte record per stage
		file.nLoadFilePos = nStageIndex*300 + 8;
		file.fsReadSint8(data); common.waveData.STAGE = file.fsReadSint32J(data); LibCommon.println("common.waveData.STAGE =  " + common.waveData.STAGE);
		file.fsReadSint8(data); common.waveData.BACKGROUND = file.fsReadSint32J(data);
		file.fsReadSint8(data); common.waveData.GROUND_RANGE = file.fsReadSint32J(data);
		
		file.fsReadSint8(data); common.waveData.BONUS_TIME = file.fsReadSint32J(data)*30*nRepeatCount;
		
		file.fsReadSint8(data); common.waveData.BONUS_GOLD = (nRepeatCount>1?(960+nRepeatCount*10):0)+file.fsReadSint32J(data);
		file.fsReadSint8(data); common.waveData.LEVEL = (short) ((nRepeatCount>1?38:0)+file.fsReadSint32J(data));  
		file.fsReadSint8(data); common.waveData.Total_wave = (short) file.fsReadSint32J(data);  
		
  
		file.fsReadSint8(data); common.waveData.BOSS0 = (byte) file.fsReadSint32J(data);  
		file.fsReadSint8(data); common.waveData.BOSS1 = (byte) file.fsReadSint32J(data);  
		file.fsReadSint8(data); common.waveData.BOSS2 = (byte) file.fsReadSint32J(data);  
		
		for( int nLoop = 0;nLoop<5;nLoop++ ) {
			for( int nLoop2 = 0;nLoop2<3;nLoop2++ ) {
				file.fsReadSint8(data); common.waveData.WAVE_ENEMY_IDX[nLoop][nLoop2] = (byte) file.fsReadSint32J(data); LibCommon.println("common.waveData.WAVE_ENEMY_IDX[" + nLoop + "][" + nLoop2 + "] =  " + common.waveData.WAVE_ENEMY_IDX[nLoop][nLoop2] ); 
				file.fsReadSint8(data); common.waveData.WAVE_ENEMY_COUNT[nLoop][nLoop2] = (byte) ((nRepeatCount>1?2:1)*file.fsReadSint32J(data));
				file.fsReadSint8(data); common.waveData.WAVE_ENEMY_GEN_TIME[nLoop][nLoop2] = (short) file.fsReadSint32J(data);
			}
			file.fsReadSint8(data); common.waveData.TIME[nLoop] = (nRepeatCount>1?2:1)*file.fsReadSint32J(data); 
		}
		common.stageData.MapLength = common.waveData.GROUND_RANGE;  
		common.waveData.genCount[0] = common.waveData.genCount[1] = common.waveData.genCount[2] = 0;
		common.waveData.waveStep = 0;
		common.waveData.enemyGenCount = 0; 
		nBattleTic = 0;
		common.waveData.bOKNextWave = false;
		common.waveData.nextWaveTic = 200;
		common.waveData.bOKKillBoss = false;
		nEffectPoolNum = 0;  
		
	}
	 
	public void loadWaveEnemyAni(GL10 gl,int nIndex) {
		int nWaveLoop = nIndex/3;
		int nLoop2 = nIndex%3;     
		if( common.waveData.WAVE_ENEMY_IDX[nWaveLoop][nLoop2] != -1 ) {
			// enemy animations follow the 13 ally slots in ANI_PLAYER
			if( ANI_PLAYER[common.waveData.WAVE_ENEMY_IDX[nWaveLoop][nLoop2]+13].nTotalAniData == 0 ) {
				int nResIndex = 2130968656+common.waveData.WAVE_ENEMY_IDX[nWaveLoop][nLoop2];
				ANI_PLAYER[common.waveData.WAVE_ENEMY_IDX[nWaveLoop][nLoop2]+13] = grp.loadAniData(nResIndex, common.waveData.WAVE_ENEMY_IDX[nWaveLoop][nLoop2]==14?nUnitScale/2.0f:nUnitScale);
				
				int gid_resIndex = 2130968753+common.waveData.WAVE_ENEMY_IDX[nWaveLoop][nLoop2];
				grp.loadGID(gl,gid_resIndex,common.waveData.WAVE_ENEMY_IDX[nWaveLoop][nLoop2]==14?nUnitScale/2.0f:nUnitScale);
				grp.setAniGIDGroupID(ANI_PLAYER[common.waveData.WAVE_ENEMY_IDX[nWaveLoop][nLoop2]+13],0,gid_resIndex);
				grp.setAniGIDGroupID(ANI_PLAYER[common.waveData.WAVE_ENEMY_IDX[nWaveLoop][nLoop2]+13],1,R.raw.gid_zom_effect1);
				if( common.waveData.WAVE_ENEMY_IDX[nWaveLoop][nLoop2]==12 ) { 
					grp.loadGID(gl,R.raw.gid_zombie01,nUnitScale);
					grp.setAniGIDGroupID(ANI_PLAYER[common.waveData.WAVE_ENEMY_IDX[nWaveLoop][nLoop2]+13],2,R.raw.gid_zombie01);
				}
				if( common.waveData.WAVE_ENEMY_IDX[nWaveLoop][nLoop2]==1 && ANI_PLAYER[25].nTotalAniData == 0 ) { 
					ANI_PLAYER[25] = grp.loadAniData(R.raw.gap_zombie12, nUnitScale);
					grp.loadGID(gl,R.raw.gid_zombie12,nUnitScale);
					grp.setAniGIDGroupID(ANI_PLAYER[25],0,R.raw.gid_zombie12);
					grp.setAniGIDGroupID(ANI_PLAYER[25],1,R.raw.gid_zom_effect1); 
					grp.setAniGIDGroupID(ANI_PLAYER[25],2,R.raw.gid_zombie01);
				}
			}
			common.unitData[13+common.waveData.WAVE_ENEMY_IDX[nWaveLoop][nLoop2]].DEF = common.unitData[13+common.waveData.WAVE_ENEMY_IDX[nWaveLoop][nLoop2]].DEF_DEFAULT + (common.waveData.LEVEL)*common.unitData[13+common.waveData.WAVE_ENEMY_IDX[nWaveLoop][nLoop2]].DEF_UPGRADE; 
			common.unitData[13+common.waveData.WAVE_ENEMY_IDX[nWaveLoop][nLoop2]].EXP = common.unitData[13+common.waveData.WAVE_ENEMY_IDX[nWaveLoop][nLoop2]].EXP_DEFAULT + (common.waveData.LEVEL)*common.unitData[13+common.waveData.WAVE_ENEMY_IDX[nWaveLoop][nLoop2]].GET_EXP; 
		}
	}
	 
	public void paint(GL10 gl) { 
		nTic ++;
		nMapTempPos = nMapMaxW-nGameScreenW-nMapScreenPosX; 
		switch( common.nGameSubState ) {
			case 0:
				nBattleTic++;
				drawBG(gl);
				drawAllPlayerNormalGame(gl);
				drawItem(gl);
				if( sound.bFX ) { bgParticle.update(0.5f); bgParticle.renderParticles(gl,0); } 
				drawStartGameMessage(gl);  
				drawGAMEUI(gl,true);
				drawSceneGameTutorial(gl);
				break;
    		
			case 1: drawSceneGameOver(gl); break;
			case 2: drawSceneGameWON(gl);		break;
			case 3: drawSceneGamePause(gl);  break;
			case 4: drawSceneLevelup(gl);  break;
			case 5: drawSceneWaveClear(gl);  break;
		}
	} 
	
	public void setGameSubState(GL10 gl,int nState) {
		
		nTic = 0;
		common.nScene = 0;
		grp.bTouchMenuWork = false;
    	grp.nTouchMenuIdx = -1;
		grp.resetTouchInfo();
		for( int i=0;i<10;i++ )  grp.resetTicker(grp.aniTicker[i]);
		
		if( common.nGameSubState !=  1) nGameUIScene = nState==0?0:2; 
		common.nGameSubState = nState;
		grp.resetTextInfo(gl);
	}
	
	public void setInfinitySlot(int nIdx,int nType) {
		common.infinitySlotData[nIdx] = new CommonHeader.SLOTDATA();
		common.infinitySlotData[nIdx].nType = (byte) nType;
		common.infinitySlotData[nIdx].nCoolTime = 0;
		if( common.infintySkillType[nType][1] == 0 ) {
			common.infinitySlotData[nIdx].nMaxCoolTime = common.heroData[common.infintySkillType[nType][0]].COOL_TIME;
		} else {
			common.infinitySlotData[nIdx].nMaxCoolTime = common.unitData[common.infintySkillType[nType][0]].CoolTime;
		}
		common.infinitySlotData[nIdx].nMaxCoolTime -= common.infinitySlotData[nIdx].nMaxCoolTime*common.powerPartsAddStats[14][0]/100;
		if( common.infintySkillType[common.infinitySlotData[nIdx].nType][1] == 0 ) {
			common.infinitySlotData[nIdx].SP = common.heroData[common.infintySkillType[common.infinitySlotData[nIdx].nType][0]].NEED_SP;
		} else {
			common.infinitySlotData[nIdx].SP = common.unitData[common.infintySkillType[common.infinitySlotData[nIdx].nType][0]].NEED_SP;
		}
		common.infinitySlotData[nIdx].SP -= (common.infinitySlotData[nIdx].SP*common.powerPartsAddStats[15][0])/100;
	}
	  
}
