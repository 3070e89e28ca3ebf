package com.selriza.ArmyVsZombie;

import com.cyvotec.LibOpenGL.LibCommon;
import com.cyvotec.LibOpenGL.LibFile;
import com.cyvotec.LibOpenGL.LibGraphics;
import com.cyvotec.LibOpenGL.LibMedia;

import javax.microedition.khronos.opengles.GL10;

public class Battle {
    LibGraphics.ANIMATIONINFO[] ANI_PLAYER;
    LibGraphics grp;
    LibFile file;
    GameState gameState;
    Common common;
    LibMedia sound;
    float nUnitScale;
    float nInfinityGameUIScale;

    public void initInfinityGauge() {
        common.infinityGauge[0].x = (float)-278 * nInfinityGameUIScale;    common.infinityGauge[0].y = (float)-45 * nInfinityGameUIScale;
        common.infinityGauge[0].w = (float)734 * nInfinityGameUIScale;     common.infinityGauge[0].h = (float)10 * nInfinityGameUIScale;
        common.infinityGauge[0].max = gameState.getHeroUpgradeEXP(0, common.infinityData.skillLevel[0]);
        common.infinityGauge[0].now = common.infinityGauge[0].dest = 0;

        common.infinityGauge[1].x = (float)-11 * nInfinityGameUIScale;   common.infinityGauge[1].y = (float)-90 * nInfinityGameUIScale;
        common.infinityGauge[1].w = (float)187 * nInfinityGameUIScale;    common.infinityGauge[1].h = (float)70 * nInfinityGameUIScale;
        common.infinityGauge[1].max =gameState.getHeroHP(0, common.infinityData.skillLevel[0]);
        common.infinityGauge[1].now = common.infinityGauge[1].dest = 0;

        common.infinityGauge[4].x = (float)-11 * nInfinityGameUIScale;  common.infinityGauge[4].y = (float)-90 * nInfinityGameUIScale;
        common.infinityGauge[4].w = (float)187 * nInfinityGameUIScale;  common.infinityGauge[4].h = (float)70 * nInfinityGameUIScale;
        common.infinityGauge[4].max =gameState.getHeroHP(0, common.infinityData.skillLevel[0]);
        common.infinityGauge[4].now = common.infinityGauge[4].dest = 0;

        common.infinityGauge[3].x = (float)15 * nInfinityGameUIScale;   common.infinityGauge[3].y = (float)-11 * nInfinityGameUIScale;
        common.infinityGauge[3].w = (float)133 * nInfinityGameUIScale;  common.infinityGauge[3].h = (float)38 * nInfinityGameUIScale;
        common.infinityGauge[3].max = 100;
        common.infinityGauge[3].max += common.powerPartsAddStats[9][0];
        common.infinityGauge[3].now = common.infinityGauge[3].dest = 0;

        common.infinityGauge[2].x = (float)15 * nInfinityGameUIScale;  common.infinityGauge[2].y = (float)17 * nInfinityGameUIScale;
        common.infinityGauge[2].w = (float)133 * nInfinityGameUIScale;  common.infinityGauge[2].h = (float)38 * nInfinityGameUIScale;
        common.infinityGauge[2].max = 100;

        common.infinityGauge[2].now = common.infinityGauge[2].dest = 0;
    }

    public void loadPowerPartsData(){
    }

    public void loadBossAni(GL10 gl){

        common.nBossType = -1;

        if(!common.bInfinity){
            for(int i = 0; i < 6; ++i){
                if(common.stageData.Boss[i] != 0){
                    common.nBossType = i;
                    break;
                }
            }
        }
        else{
            if(common.waveData.BOSS0 != -1){
                common.nBossType = common.waveData.BOSS0;
            }
        }

        if(common.nBossType != -1){
            sound.releaseSound(true);
            if (common.bInfinity) {
                sound.playSoundBg(R.raw.mp3_infinity, true);
            }
            else {
                sound.playSoundBg(R.raw.mp3_boss, true);
            }

            // boss animation resources are consecutive ids starting at the first boss
            ANI_PLAYER[35] = grp.loadAniData(2130968630 + common.nBossType, common.nBossType == 3 || common.nBossType == 5 ? nUnitScale * 0.8f : nUnitScale);

            if(common.nBossType != 6){
                // boss image resources are consecutive ids starting at the first boss
                grp.loadGID(gl, 2130968691 + common.nBossType, ANI_PLAYER[35].nScale);
                grp.setAniGIDGroupID(ANI_PLAYER[35], 0, 2130968691 + common.nBossType);
            }

            if(common.nBossType == 0){
                grp.setAniGIDGroupID(ANI_PLAYER[35], 1, R.raw.gid_zom_effect1);
                grp.setAniGIDGroupID(ANI_PLAYER[35], 2, R.raw.gid_zom_effect3);
                grp.setAniGIDGroupID(ANI_PLAYER[35], 3, R.raw.gid_zom_effect5);
                grp.setAniGIDGroupID(ANI_PLAYER[35], 4, R.raw.gid_zom_effect6);
            }
            else if(common.nBossType == 1){
                grp.loadGID(gl, R.raw.gid_zombie00, nUnitScale);
                ANI_PLAYER[13] = grp.loadAniData(R.raw.gap_zombie00, nUnitScale);
                grp.setAniGIDGroupID(ANI_PLAYER[13], 0, R.raw.gid_zombie00);
                grp.setAniGIDGroupID(ANI_PLAYER[13], 1, R.raw.gid_zom_effect1);

                grp.setAniGIDGroupID(ANI_PLAYER[35], 1, R.raw.gid_zombie00);
                grp.setAniGIDGroupID(ANI_PLAYER[35], 2, R.raw.gid_zom_effect1);
                grp.setAniGIDGroupID(ANI_PLAYER[35], 3, R.raw.gid_zom_effect3);
                grp.setAniGIDGroupID(ANI_PLAYER[35], 4, R.raw.gid_zom_effect6);
            }
            else if(common.nBossType == 2){
                grp.loadGID(gl, R.raw.gid_zombie01, nUnitScale);
                grp.setAniGIDGroupID(ANI_PLAYER[35], 1, R.raw.gid_zom_effect1);
                grp.setAniGIDGroupID(ANI_PLAYER[35], 2, R.raw.gid_zombie01);

                ANI_PLAYER[14] = grp.loadAniData(R.raw.gap_zombie01, nUnitScale);
                grp.loadGID(gl, R.raw.gid_zombie01, nUnitScale);
                grp.setAniGIDGroupID(ANI_PLAYER[14], 0, R.raw.gid_zombie01);
                grp.setAniGIDGroupID(ANI_PLAYER[14], 1, R.raw.gid_zom_effect1);

                grp.setAniGIDGroupID(ANI_PLAYER[35], 3, R.raw.gid_zom_effect3);
                grp.setAniGIDGroupID(ANI_PLAYER[35], 4, R.raw.gid_zom_effect5);
                grp.setAniGIDGroupID(ANI_PLAYER[35], 5, R.raw.gid_zom_effect6);

                ANI_PLAYER[25] = grp.loadAniData(R.raw.gap_zombie12, nUnitScale);
                grp.loadGID(gl, R.raw.gid_zombie12, nUnitScale);
                grp.setAniGIDGroupID(ANI_PLAYER[25], 0, R.raw.gid_zombie12);
                grp.setAniGIDGroupID(ANI_PLAYER[25], 1, R.raw.gid_zom_effect1);

                grp.setAniGIDGroupID(ANI_PLAYER[25], 2, R.raw.gid_zombie01);
                grp.setAniGIDGroupID(ANI_PLAYER[25], 3, R.raw.gid_zom_effect3);
            }
            else if(common.nBossType == 3){
                grp.setAniGIDGroupID(ANI_PLAYER[35], 1, R.raw.gid_zom_effect1);
                grp.setAniGIDGroupID(ANI_PLAYER[35], 2, R.raw.gid_zom_effect3);
                grp.setAniGIDGroupID(ANI_PLAYER[35], 3, R.raw.gid_zom_effect6);
            }
            else if(common.nBossType == 4){
                grp.setAniGIDGroupID(ANI_PLAYER[35], 1, R.raw.gid_zom_effect1);
                grp.setAniGIDGroupID(ANI_PLAYER[35], 2, R.raw.gid_zom_effect3);
                grp.setAniGIDGroupID(ANI_PLAYER[35], 3, R.raw.gid_zom_effect4);
                grp.setAniGIDGroupID(ANI_PLAYER[35], 4, R.raw.gid_zom_effect5);
                grp.setAniGIDGroupID(ANI_PLAYER[35], 5, R.raw.gid_zom_effect7);
            }
            else if(common.nBossType == 5){
                grp.loadGID(gl, R.raw.gid_boss5_effect, nUnitScale);
                grp.loadGID(gl, R.raw.gid_boss5_effect1, nUnitScale);
                grp.loadGID(gl, R.raw.gid_boss5_effect2, nUnitScale);
                grp.setAniGIDGroupID(ANI_PLAYER[35], 1, R.raw.gid_zom_effect1);
                grp.setAniGIDGroupID(ANI_PLAYER[35], 2, R.raw.gid_boss5_effect);
                grp.setAniGIDGroupID(ANI_PLAYER[35], 3, R.raw.gid_zom_effect2);
                grp.setAniGIDGroupID(ANI_PLAYER[35], 4, R.raw.gid_zom_effect3);
                grp.setAniGIDGroupID(ANI_PLAYER[35], 5, R.raw.gid_boss5_effect1);
                grp.setAniGIDGroupID(ANI_PLAYER[35], 6, R.raw.gid_boss5_effect2);
            }
            else if(common.nBossType == 6){
                grp.loadGID(gl, R.raw.gid_zombie14, nUnitScale);
                grp.setAniGIDGroupID(ANI_PLAYER[35], 0, R.raw.gid_zombie14);
                grp.setAniGIDGroupID(ANI_PLAYER[35], 1, R.raw.gid_zom_effect1);
                grp.setAniGIDGroupID(ANI_PLAYER[35], 2, R.raw.gid_zom_effect3);

                ANI_PLAYER[13] = grp.loadAniData(R.raw.gap_zombie00, nUnitScale);
                grp.setAniGIDGroupID(ANI_PLAYER[13], 0, R.raw.gid_zombie00);
                grp.setAniGIDGroupID(ANI_PLAYER[13], 1, R.raw.gid_zom_effect1);
                grp.setAniGIDGroupID(ANI_PLAYER[13], 2, R.raw.gid_zom_effect6);
            }
            else if(common.nBossType == 7){
                grp.loadGID(gl, R.raw.gid_boss7_effect, nUnitScale);
                grp.setAniGIDGroupID(ANI_PLAYER[35], 1, R.raw.gid_zom_effect1);
                grp.setAniGIDGroupID(ANI_PLAYER[35], 2, R.raw.gid_boss7_effect);
                grp.setAniGIDGroupID(ANI_PLAYER[35], 3, R.raw.gid_zom_effect3);
                grp.setAniGIDGroupID(ANI_PLAYER[35], 4, R.raw.gid_zom_effect5);
                grp.setAniGIDGroupID(ANI_PLAYER[35], 5, R.raw.gid_zom_effect6);
            }
            else if(common.nBossType == 8){
                grp.setAniGIDGroupID(ANI_PLAYER[35], 1, R.raw.gid_zom_effect1);
                grp.setAniGIDGroupID(ANI_PLAYER[35], 2, R.raw.gid_zom_effect3);
                grp.setAniGIDGroupID(ANI_PLAYER[35], 3, R.raw.gid_zom_effect5);
                grp.setAniGIDGroupID(ANI_PLAYER[35], 4, R.raw.gid_zom_effect6);
            }
            else{
                grp.setAniGIDGroupID(ANI_PLAYER[35], 1, R.raw.gid_zom_effect1);
            }
        }
        else if(common.nBossType == -1){
            // stage background music resources are consecutive ids, one per background
            sound.playSoundBg(2130968771 + common.stageData.Background, true);
        }
    }

    public void loadHeroData(){
        byte[] data = file.loadFileFromRes(R.raw.dat_hero);

        file.nLoadFilePos = 0;
        int nTotal = file.fsReadSint32J(data);
        file.fsReadSint32J(data);

        LibCommon.println("loadHeroData~~~~~~~~~~~~~~~~~~~~~~~~~~~~~~");

        for(int i = 0; i < nTotal; ++i){
            file.fsReadSint8(data);
            file.fsReadSint32J(data);
            file.fsReadSint8(data);
            common.heroData[i].NAME = file.fsReadStringJ(data);
            file.fsReadSint8(data);
            common.heroData[i].HP = (short)file.fsReadSint32J(data);
            file.fsReadSint8(data);
            common.heroData[i].SP = (short)file.fsReadSint32J(data);
            for(int j = 0; j < 2;++j) {
                file.fsReadSint8(data);
                common.heroData[i].A1_POWER[j] = (short)file.fsReadSint32J(data);
            }
            for(int j = 0; j < 2; ++j) {
                file.fsReadSint8(data);
                common.heroData[i].A2_POWER[j] = (short)file.fsReadSint32J(data);
            }
            file.fsReadSint8(data);
            common.heroData[i].HERO_ARMOR = (short)file.fsReadSint32J(data);
            file.fsReadSint8(data);
            common.heroData[i].A1_TYPE = (short)file.fsReadSint32J(data);
            file.fsReadSint8(data);
            common.heroData[i].A2_TYPE = (short)file.fsReadSint32J(data);
            file.fsReadSint8(data);
            common.heroData[i].CRITICAL = (short)file.fsReadSint32J(data);
            file.fsReadSint8(data);
            common.heroData[i].COIN = file.fsReadSint32J(data);
            file.fsReadSint8(data);
            common.heroData[i].LEVEL = (short)file.fsReadSint32J(data);
            for(int j = 0; j < 2; ++j) {
                file.fsReadSint8(data);
                common.heroData[i].HP_UPGRADE[j] = (short)file.fsReadSint32J(data);
            }
            for(int j = 0; j < 3; ++j) {
                file.fsReadSint8(data);
                common.heroData[i].ATK1_UPGRADE[j] = (short)file.fsReadSint32J(data);
            }
            for(int j = 0; j < 3; ++j) {
                file.fsReadSint8(data);
                common.heroData[i].ATK2_UPGRADE[j] = (short)file.fsReadSint32J(data);
            }
            file.fsReadSint8(data);
            common.heroData[i].U_COIN_A = file.fsReadSint32J(data);
            file.fsReadSint8(data);
            common.heroData[i].COOL_TIME = file.fsReadSint32J(data);
            file.fsReadSint8(data);
            common.heroData[i].USE_TIME = file.fsReadSint32J(data);
            file.fsReadSint8(data);
            common.heroData[i].RECOVER_SP = (short)file.fsReadSint32J(data);
            file.fsReadSint8(data);
            common.heroData[i].RECOVER_HP = (short)file.fsReadSint32J(data);
            file.fsReadSint8(data);
            common.heroData[i].POWER_UP = (short)file.fsReadSint32J(data);
            file.fsReadSint8(data);
            common.heroData[i].MAX_HP_UP = (short)file.fsReadSint32J(data);
            file.fsReadSint8(data);
            common.heroData[i].OIL_TANK = (short)file.fsReadSint32J(data);
            file.fsReadSint8(data);
            common.heroData[i].OIL_PUMP = (short)file.fsReadSint32J(data);
            file.fsReadSint8(data);
            common.heroData[i].RECOVER_TIME = (short)file.fsReadSint32J(data);
            file.fsReadSint8(data);
            common.heroData[i].MAX_LEVEL = (short)file.fsReadSint32J(data);
            file.fsReadSint8(data);
            common.heroData[i].ATK1_EFFECT_LO = (short)file.fsReadSint32J(data);
            file.fsReadSint8(data);
            common.heroData[i].ATK1_EFFECT_INDEX = (short)file.fsReadSint32J(data);

            file.fsReadSint8(data);
            common.heroData[i].ATK2_EFFECT_LO = (short)file.fsReadSint32J(data);
            file.fsReadSint8(data);
            common.heroData[i].ATK2_EFFECT_INDEX = (short)file.fsReadSint32J(data);

            for(int j = 0; j < 2; ++j) {
                file.fsReadSint8(data);
                common.heroData[i].DAMAGE[j] = (short)file.fsReadSint32J(data);
            }
            file.fsReadSint8(data);
            common.heroData[i].UNLOCK_STAGE = (byte)file.fsReadSint32J(data);
            file.fsReadSint8(data);
            common.heroData[i].NEED_SP = (short)file.fsReadSint32J(data);
            file.fsReadSint8(data);
            common.heroData[i].EN = (short)file.fsReadSint32J(data);
            file.fsReadSint8(data);
            common.heroData[i].DEF_DEFAULT = (short)file.fsReadSint32J(data);
            file.fsReadSint8(data);
            common.heroData[i].DEF_UPGRADE = (short)file.fsReadSint32J(data);
            file.fsReadSint8(data);
            common.heroData[i].DEF = (short)file.fsReadSint32J(data);
            file.fsReadSint8(data);
            common.heroData[i].DEF_RATE = (short)file.fsReadSint32J(data);
            file.fsReadSint8(data);
            common.heroData[i].DODGE_DEFAULT = (short)file.fsReadSint32J(data);
            file.fsReadSint8(data);
            common.heroData[i].DODGE_UPGRADE = (short)file.fsReadSint32J(data);
            file.fsReadSint8(data);
            common.heroData[i].DODGE = (short)file.fsReadSint32J(data);
            file.fsReadSint8(data);
            common.heroData[i].CRITICAL_DEFAULT = (short)file.fsReadSint32J(data);
            file.fsReadSint8(data);
            common.heroData[i].CRITICL_UPGRADE = (short)file.fsReadSint32J(data);
            file.fsReadSint8(data);
            common.heroData[i].CRITICAL2 = (short)file.fsReadSint32J(data);
            file.fsReadSint8(data);
            common.heroData[i].RATE = (short)file.fsReadSint32J(data);
            file.fsReadSint8(data);
            common.heroData[i].EXP_DEFAULT = (short)file.fsReadSint32J(data);
            file.fsReadSint8(data);
            common.heroData[i].NEED_EXP= (short)file.fsReadSint32J(data);
            file.fsReadSint8(data);
            common.heroData[i].EXP= (short)file.fsReadSint32J(data);
            file.fsReadSint8(data);
            common.heroData[i].GET_EXP= (short)file.fsReadSint32J(data);

        }
    }

    public void loadItemData() {
        LibCommon.println("loadItemData ~~~~~~~~~~~~~~~~~~~~~~~~~~~~~~ ");
        byte[] data = file.loadFileFromRes(R.raw.dat_item);

        file.nLoadFilePos = 0;
        int nTotal = file.fsReadSint32J(data);
        file.fsReadSint32J(data);

        for(int i = 0; i < nTotal; ++i){
            file.fsReadSint8(data);
            file.fsReadSint32J(data);

            file.fsReadSint8(data);
            common.itemData[i].strName = file.fsReadStringJ(data);

            file.fsReadSint8(data);
            common.itemData[i].nType = (byte)file.fsReadSint32J(data);

            file.fsReadSint8(data);
            common.itemData[i].nStat = (short)file.fsReadSint32J(data);
            file.fsReadSint8(data);
            common.itemData[i].nTime = (short)file.fsReadSint32J(data);
            file.fsReadSint8(data);
            common.itemData[i].nPrice = (short)file.fsReadSint32J(data);
            file.fsReadSint8(data);
            common.itemData[i].nMax = (byte)file.fsReadSint32J(data);
            file.fsReadSint8(data);
            common.itemData[i].PRICE_GEM = (byte)file.fsReadSint32J(data);
        }
    }
}
