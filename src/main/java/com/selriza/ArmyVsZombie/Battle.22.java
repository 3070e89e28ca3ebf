package com.selriza.ArmyVsZombie;
import com.cyvotec.LibOpenGL.LibGraphics;
import com.cyvotec.LibOpenGL.LibMedia;
import com.cyvotec.LibOpenGL.PARTICLEDATA;
import com.cyvotec.LibOpenGL.ParticleEmitter;

import javax.microedition.khronos.opengles.GL10;

public class Battle {
	LibGraphics.ANIMATIONINFO[]	ANI_PLAYER;
	ParticleEmitter[]			peEffect;
	LibGraphics		grp;
	Common			common;
	LibMedia		sound;
	float	nUnitScale, nScale, nMapScale, nFScale;

	LibGraphics.ANIMATIONINFO	ANI_HIT_EFFECT, ANI_BATTLE_TEMP, ANI_BG;
	
	ParticleEmitter		bgParticle, bgParticle2, itemParticle, skillProtectShellParticle;
	
	PARTICLEDATA	PED_MISSILE, PED_COIN_MOVE, bgParticleData, bgParticleData2, dmgParticleData,
					itemParticleData, skillProtectShellParticleData;
	
	public boolean loadRes( GL10 gl, int res_index ) {
		grp.drawAniOneFrame( gl, common.ANI_LOADING, grp.lcdW/2,  grp.lcdH/2, common.bInfinity?1:0, 1 );
		float fMaxClipWidth = (550*common.nMenuScale);
		float fMinClipX = grp.lcdW/2 - (fMaxClipWidth/2);
		grp.setClip( gl, fMinClipX, grp.lcdH/2 - 100,  (fMaxClipWidth*(float)res_index)/50.0f, 200 );
		grp.setColor( 0xffffff );
		grp.drawAniOneFrame( gl, common.ANI_LOADING, grp.lcdW/2,  grp.lcdH/2, common.bInfinity?1:0, 2 );
		grp.reSetClip( gl );
		grp.drawAniOneFrame( gl, common.ANI_LOADING, grp.lcdW/2,  grp.lcdH/2, common.bInfinity?1:0, 3 );
		
		int i;
		switch( res_index ) {
			case 0: {
					ANI_HIT_EFFECT = grp.loadAniData( R.raw.gap_hit_effect, nUnitScale  );
					grp.loadGID( gl, R.raw.gid_hit_effect, nUnitScale  );
					grp.loadGID( gl, R.raw.gid_hit_effect2, nUnitScale  );
					grp.loadGID( gl, R.raw.gid_fire, nUnitScale  );
					grp.loadGID( gl, R.raw.gid_feul_boom, nUnitScale  );
					grp.loadGID( gl, R.raw.gid_army_effect, nUnitScale  );					
					grp.setAniGIDGroupID( ANI_HIT_EFFECT, 0, R.raw.gid_hit_effect );
					grp.setAniGIDGroupID( ANI_HIT_EFFECT, 1, R.raw.gid_army_effect );
					grp.setAniGIDGroupID( ANI_HIT_EFFECT, 2, R.raw.gid_feul_boom );
					grp.setAniGIDGroupID( ANI_HIT_EFFECT, 3, R.raw.gid_hit_effect2 );
					grp.setAniGIDGroupID( ANI_HIT_EFFECT, 4, R.raw.gid_fire );
				}
				break;				
			case 1: {
					if( !common.bInfinity ) {
						common.ANI_GAMEUI = grp.loadAniData( R.raw.gap_game_ui, nScale  );
						grp.loadGID( gl, R.raw.gid_game_ui, common.ANI_GAMEUI.nScale  );
					}
				}
				break;
			case 2:
				if( common.bInfinity ) {
					grp.loadGID( gl, R.raw.gid_common, common.ANI_GAMEUI.nScale  );
					grp.loadGID( gl, R.raw.gid_common_infinity, common.ANI_GAMEUI.nScale, true  );
					grp.loadGID( gl, R.raw.gid_icon_infi, common.ANI_GAMEUI.nScale, true  );
					grp.setAniGIDGroupID( common.ANI_GAMEUI,	1, R.raw.gid_common );
					grp.setAniGIDGroupID( common.ANI_GAMEUI,	2, R.raw.gid_common_infinity );
					grp.setAniGIDGroupID( common.ANI_GAMEUI,	3, R.raw.gid_icon_infi );					
					grp.setAniGIDGroupID( common.ANI_GAMEUI,	4, R.raw.gid_icon_parts );
				} else {
					grp.loadGID( gl, R.raw.gid_icon, common.ANI_GAMEUI.nScale  );
					grp.loadGID( gl, R.raw.gid_game_ui_1, common.ANI_GAMEUI.nScale  );
					grp.setAniGIDGroupID( common.ANI_GAMEUI,	0, R.raw.gid_game_ui );
					grp.setAniGIDGroupID( common.ANI_GAMEUI,	1, R.raw.gid_icon );
					grp.setAniGIDGroupID( common.ANI_GAMEUI,	2, R.raw.gid_game_ui_1 );
				}
				break;
			case 3: {
					if( common.bInfinity ) common.stageData.Background = common.waveData.BACKGROUND;
					ANI_BG = grp.loadAniData( R.raw.gap_map_0+common.stageData.Background, nMapScale  );
					grp.loadGID( gl, R.raw.gid_map_0+common.stageData.Background, ANI_BG.nScale  );
					grp.setAniGIDGroupID( ANI_BG, 0, R.raw.gid_map_0+common.stageData.Background );
					bgParticleData = grp.loadParticleData( gl, R.raw.pdd_map_littlestar+common.stageData.Background  );
					bgParticleData2 = grp.loadParticleData( gl, R.raw.pdd_sky_bomb );
					dmgParticleData = grp.loadParticleData( gl, R.raw.pdd_damage_number );
					bgParticle = new ParticleEmitter( 100 );
					bgParticle2 = new ParticleEmitter( 100 );
					
					float fX, fY;
					fX = fY = 0.0f;
					// emitter origin depends on the background
					switch( common.stageData.Background ) {
						case 0:
						case 3:
						case 5:
							fX = grp.lcdW+200;
							fY = grp.lcdH/2;
							break;
						case 1:
						case 2:
						case 4:
							fX = grp.lcdW/2;
							fY = 0 ;
							break;
					}
					
					grp.setParticleData( bgParticle, bgParticleData, null, fX, fY );
					grp.setParticleData( bgParticle2, bgParticleData2, null, grp.lcdW/2, grp.lcdH/2-320*nScale );
				}
				break;
			case 4:
				grp.loadGID( gl, R.raw.gid_etc, nUnitScale  );
				
				for( i = 0; i < 50; i++ ) {
					peEffect[i].bWork = false;
					peEffect[i].stopParticleEmitter();
				}
				break;
			case 5:
				PED_MISSILE = grp.loadParticleData( gl, R.raw.pdd_missile  );
				PED_COIN_MOVE = grp.loadParticleData( gl, R.raw.pdd_attack0  );
				break;
			case 6:
					ANI_PLAYER[11]= grp.loadAniData( R.raw.gap_hero_00, nUnitScale  );
					grp.loadGID( gl, R.raw.gid_hero_00, ANI_PLAYER[11].nScale  );
					grp.setAniGIDGroupID( ANI_PLAYER[11],	0, R.raw.gid_hero_00 );
					grp.setAniGIDGroupID( ANI_PLAYER[11],	1, R.raw.gid_hit_effect);
					grp.setAniGIDGroupID( ANI_PLAYER[11],	2, R.raw.gid_etc );
					grp.setAniGIDGroupID( ANI_PLAYER[11],	3, R.raw.gid_army_effect );
					grp.setAniGIDGroupID( ANI_PLAYER[11],	4, R.raw.gid_hit_effect2 );
					grp.setAniGIDGroupID( ANI_PLAYER[11],	5, R.raw.gid_fire );
				break;
			case 7:
				ANI_PLAYER[12]= grp.loadAniData( R.raw.gap_hero_01, nUnitScale  );
				grp.loadGID( gl, R.raw.gid_hero_01, ANI_PLAYER[12].nScale  );
				grp.setAniGIDGroupID( ANI_PLAYER[12],	0, R.raw.gid_army_effect );
				grp.setAniGIDGroupID( ANI_PLAYER[12],	1, R.raw.gid_hero_01 );
				grp.setAniGIDGroupID( ANI_PLAYER[12],	2, R.raw.gid_hit_effect );
				grp.setAniGIDGroupID( ANI_PLAYER[12],	3, R.raw.gid_hit_effect2 );
				grp.setAniGIDGroupID( ANI_PLAYER[12],	4, R.raw.gid_fire );
				break;
			case 8:
				grp.loadGID( gl, R.raw.gid_zom_effect1, nUnitScale, true  );
				grp.loadGID( gl, R.raw.gid_zom_effect2, nUnitScale, true  );
				grp.loadGID( gl, R.raw.gid_zom_effect3, nUnitScale, true  );
				grp.loadGID( gl, R.raw.gid_zom_effect4, nUnitScale, true  );
				grp.loadGID( gl, R.raw.gid_zom_effect5, nUnitScale, true  );
				grp.loadGID( gl, R.raw.gid_zom_effect6, nUnitScale, true  );				
				grp.loadGID( gl, R.raw.gid_zom_effect7, nUnitScale, true  );				
				break;
			case 9:
			case 10:
			case 11:
			case 12:
			case 13:
			case 14:
			case 15:
			case 16:
			case 17:
			case 18:
			case 19:
			case 20:
				if( !common.bInfinity ) {
					if( common.stageData.Unit[res_index-9] != 0 || res_index-9 == 11 ) {
						i = res_index-9;
						ANI_PLAYER[i+13]= grp.loadAniData( R.raw.gap_zombie_0+i, nUnitScale  );
						grp.loadGID( gl, R.raw.gid_zombie_0+i, nUnitScale  );
						grp.setAniGIDGroupID( ANI_PLAYER[i+13],	0, R.raw.gid_zombie_0+i );				
						grp.setAniGIDGroupID( ANI_PLAYER[i+13],	1, R.raw.gid_zom_effect1 );
						if( i == 11 ) {
							grp.loadGID( gl, R.raw.gid_zombie_11_1, nUnitScale  );				
							grp.setAniGIDGroupID( ANI_PLAYER[i+13],	2, R.raw.gid_zombie_11_1 );				
							grp.setAniGIDGroupID( ANI_PLAYER[i+13],	3, R.raw.gid_zom_effect2 );
							grp.setAniGIDGroupID( ANI_PLAYER[i+13],	4, R.raw.gid_zom_effect3 );
							grp.setAniGIDGroupID( ANI_PLAYER[i+13],	5, R.raw.gid_zom_effect4 );
							grp.setAniGIDGroupID( ANI_PLAYER[i+13],	6, R.raw.gid_zom_effect5 );
							grp.setAniGIDGroupID( ANI_PLAYER[i+13],	7, R.raw.gid_zom_effect6 );				
						}
						else if( i == 12 ) {					
							grp.loadGID( gl, R.raw.gid_zombie01, nUnitScale  );				
							grp.setAniGIDGroupID( ANI_PLAYER[i+13],	2, R.raw.gid_zombie01 );
							grp.setAniGIDGroupID( ANI_PLAYER[i+13],	3, R.raw.gid_zom_effect3 );
						}					
						else if( i==0 ) {
							grp.setAniGIDGroupID( ANI_PLAYER[i+13],	2, R.raw.gid_zom_effect6 );				
						}
						else if( i==2 ) {
							grp.setAniGIDGroupID( ANI_PLAYER[i+13],	2, R.raw.gid_zom_effect6 );				
						}
						else if( i==3 ) {
							grp.setAniGIDGroupID( ANI_PLAYER[i+13],	2, R.raw.gid_zom_effect4 );				
							grp.setAniGIDGroupID( ANI_PLAYER[i+13],	3, R.raw.gid_zom_effect7 );
						}
						else if( i==4 ) {
							grp.setAniGIDGroupID( ANI_PLAYER[i+13],	2, R.raw.gid_zom_effect3 );
						}
						else if( i==5 ) {
							grp.setAniGIDGroupID( ANI_PLAYER[i+13],	2, R.raw.gid_zom_effect3 );
							grp.setAniGIDGroupID( ANI_PLAYER[i+13],	3, R.raw.gid_zom_effect5 );
						}
						else if( i==7 ) {
							grp.setAniGIDGroupID( ANI_PLAYER[i+13],	2, R.raw.gid_zom_effect3 );
							grp.setAniGIDGroupID( ANI_PLAYER[i+13],	3, R.raw.gid_zom_effect6 );
						}
						else if( i==8 ) {
							grp.setAniGIDGroupID( ANI_PLAYER[i+13],	2, R.raw.gid_zom_effect3 );
							grp.setAniGIDGroupID( ANI_PLAYER[i+13],	3, R.raw.gid_zom_effect5 );
							grp.setAniGIDGroupID( ANI_PLAYER[i+13],	4, R.raw.gid_zom_effect6 );
						}
						else if( i==9 ) {
							grp.setAniGIDGroupID( ANI_PLAYER[i+13],	2, R.raw.gid_zom_effect3 );
							grp.setAniGIDGroupID( ANI_PLAYER[i+13],	3, R.raw.gid_zom_effect6 );
						}
						else if( i==10 ) {
							grp.setAniGIDGroupID( ANI_PLAYER[i+13],	2, R.raw.gid_zom_effect2 );
							grp.setAniGIDGroupID( ANI_PLAYER[i+13],	3, R.raw.gid_zom_effect3 );
							grp.setAniGIDGroupID( ANI_PLAYER[i+13],	4, R.raw.gid_zom_effect6 );				
						}
						else if( i==14 ) {
							grp.setAniGIDGroupID( ANI_PLAYER[i+13],	2, R.raw.gid_zom_effect3 );
						}
						else if( i==14 ) {
							grp.setAniGIDGroupID( ANI_PLAYER[i+13],	2, R.raw.gid_zom_effect3 );
							grp.setAniGIDGroupID( ANI_PLAYER[i+13],	3, R.raw.gid_zom_effect6 );
						}
						else if( i==16 ) {
							grp.setAniGIDGroupID( ANI_PLAYER[i+13],	2, R.raw.gid_zom_effect3 );
						}
					}
				}
				break;
			case 21:
			case 22:
			case 23:
			case 24:
			case 25:
			case 26:
			case 27:
			case 28:
			case 29:
			case 30:
			case 31:
				if( common.bInfinity ) {
					if( res_index<26 ) {
						int arId[] = { 0, 3, 5, 6, 8 };
						int id = arId[res_index-21];
						ANI_PLAYER[id]= grp.loadAniData( R.raw.gap_army_0+id, nUnitScale  );
						grp.loadGID( gl, R.raw.gid_army_0+id, ANI_PLAYER[id].nScale  );
						grp.setAniGIDGroupID( ANI_PLAYER[id],	1, R.raw.gid_army_0+id );				
						if( id == 6 ) {
							grp.setAniGIDGroupID( ANI_PLAYER[id],	0, R.raw.gid_army_0+id );				
							grp.setAniGIDGroupID( ANI_PLAYER[id],	1, R.raw.gid_hit_effect );
						}
						else {
							grp.setAniGIDGroupID( ANI_PLAYER[id],	0, R.raw.gid_army_effect );
							grp.setAniGIDGroupID( ANI_PLAYER[id],	2, R.raw.gid_hit_effect );
							if( id == 3 ) {
								grp.loadGID( gl, R.raw.gid_army_00, ANI_PLAYER[id].nScale  );
								grp.setAniGIDGroupID( ANI_PLAYER[id],	3, R.raw.gid_army_00 );
							}
						}
					}
				}
				else {
					for( i = 0; i < 6; i++ ) {
						if(  common.slotData[i].nType != -1 ) {
							if( common.slotData[i].nType == res_index-21 || res_index== 31 ) {
								ANI_PLAYER[res_index-21]= grp.loadAniData( R.raw.gap_army_0+res_index-21, nUnitScale  );
								grp.loadGID( gl, R.raw.gid_army_0+ res_index-21, ANI_PLAYER[res_index-21].nScale  );
								i = res_index-21;				
								grp.setAniGIDGroupID( ANI_PLAYER[res_index-21],	0, R.raw.gid_army_effect );
								grp.setAniGIDGroupID( ANI_PLAYER[res_index-21],	1, R.raw.gid_army_0+ res_index-21 );
								grp.setAniGIDGroupID( ANI_PLAYER[res_index-21],	2, R.raw.gid_hit_effect );
								if( i==2 ) {
									grp.loadGID( gl, R.raw.gid_fire, ANI_PLAYER[res_index-21].nScale  );
									grp.setAniGIDGroupID( ANI_PLAYER[res_index-21],	3, R.raw.gid_fire );
								}
								else if( i==3 ) {
									grp.loadGID( gl, R.raw.gid_army_00, ANI_PLAYER[res_index-21].nScale  );
									grp.setAniGIDGroupID( ANI_PLAYER[res_index-21],	3, R.raw.gid_army_00 );
								}
								else if( i==6 ) {
									grp.setAniGIDGroupID( ANI_PLAYER[res_index-21],	0, R.raw.gid_army_0+ res_index-21 );				
									grp.setAniGIDGroupID( ANI_PLAYER[res_index-21],	1, R.raw.gid_hit_effect );
								}
								else if( i==10 ) {
									grp.setAniGIDGroupID( ANI_PLAYER[res_index-21],	0, R.raw.gid_hit_effect );
									grp.setAniGIDGroupID( ANI_PLAYER[res_index-21],	2, R.raw.gid_fire );
								}
								break;
							}
						}
					}
				}
				break;
			case 32:
				itemParticleData = grp.loadParticleData( gl, R.raw.pdd_antizombie  );			
				itemParticle = new ParticleEmitter( 100 );
				skillProtectShellParticleData = grp.loadParticleData( gl, R.raw.pdd_shell  );			
				skillProtectShellParticle = new ParticleEmitter( 100 );
				break;
			case 33:
				if( !common.bInfinity ) {
					ANI_BATTLE_TEMP = grp.loadAniData( R.raw.gap_f_com, nFScale );
					grp.loadGID( gl, R.raw.gid_f_com, nFScale  );
					grp.setAniGIDGroupID( ANI_BATTLE_TEMP,	0, R.raw.gid_f_com );									
				}
				break;
			case 34:
				break;
			case 35: // 사운드				
				for( i = R.raw.mp3_sfx_00; i <= R.raw.mp3_sfx_c; i++ ) {
					if( i != 4 && i != 18 ) sound.loadEffectSound( i );
				}
				break;
			case 36:
			case 37:
			case 38:
			case 39:
			case 40:
			case 41:
			case 42:
			case 43:
			case 44:
			case 45:
			case 46:
			case 47:
			case 48:
			case 49:
			case 50:
				if( common.bInfinity ) {
					loadWaveEnemyAni( gl, res_index-36 );
				}
			break;
			case 51:
				loadBossAni( gl );
				break;
			default:
				grp.flush( gl );
				grp.freeGIDResID( gl, R.raw.gid_loading );
				grp.freeAniData( gl, common.ANI_LOADING );
				return true;
		}
		
		return false;
	}

	public void loadSkillData() {
		
	}
	
}
