package com.selriza.ArmyVsZombie;
import com.cyvotec.LibOpenGL.LibGraphics;
import com.cyvotec.LibOpenGL.LibMath;

import javax.microedition.khronos.opengles.GL10;

public class Battle {

    float nUnitScale;
    float nMapScreenPosX;
    float nGameScreenW;
    float nMapMaxW;
    float nMapTempPos;
    float nMoveAdd;
    float nMapImgW;
    float nMapEdgyR;
    LibGraphics grp;
    Common common;
    GameState gameState;
    LibGraphics.MOVINGPOPUP screenEffect;
    LibGraphics.SUBDRAWDATA skillProtectShell;

    LibGraphics.ANIMATIONINFO ANI_PLAYER[];
    LibGraphics.ANIMATIONINFO ANI_HIT_EFFECT;
    LibGraphics.ANIMATIONINFO ANI_BG;
    LibGraphics.SUBDRAWDATA boss7Effect;

    boolean[] bHeroUnitWork;
    boolean[] bEnemyHeroUnitWork;
    boolean bHeroDamage;
    int nTotalPlayer;
    int playerYOrder[][];
    public void drawAllPlayerNormalGame(GL10 gl){
        if (common.bInfinity) {
            calInfinityAI(gl);
            if (boss7Effect.bWork) {
                float tmpX = boss7Effect.nNum - nMapMaxW + nGameScreenW + nMapScreenPosX;
                grp.drawAni(gl, ANI_PLAYER[35], tmpX, common.player[2].nRealY, 11, boss7Effect.ticker);
            }
        } else {
            calGameAI();
        }

        float fDrawYPos = grp.lcdH/2;
        int nTPIdx = 0;
        drawBase(gl, 0);
        drawHeroSkill(gl);
        for (int i=0; i<nTotalPlayer; ++i){
            if (playerYOrder[i][2] == 1){
                drawCoin(gl, playerYOrder[i][0]);
            }
            else {
                nTPIdx = playerYOrder[i][0];
                if (nTPIdx == 0){
                    drawHero(gl);
                }
                else if (common.player[nTPIdx].nType != 35 && common.player[nTPIdx].nType != -1){
                    // common.player[nTPIdx].nRealY 를 기준으로 잡아야 함.
                    float fDrawXPos = common.player[nTPIdx].nRealX - nMapTempPos;
                    fDrawYPos = common.player[nTPIdx].nRealY;
                    if (common.player[nTPIdx].bMyTeam == false){
                        common.waveData.bOKNextWave = false;
                    }
                    switch (common.player[nTPIdx].nMotion){
                        case 1:{
                            // 진행 상태가 아닐때는 좌표를 증가시키지 않음
                            if (common.nGameSubState == 0){
                                common.player[nTPIdx].nRealX += grp.getFrameInfo(ANI_PLAYER[common.player[nTPIdx].nAniIdx], 0, common.player[nTPIdx].ticker.nTic, 0) * nMoveAdd;
                            }
                            if (grp.drawAni(gl, ANI_PLAYER[common.player[nTPIdx].nAniIdx], fDrawXPos, fDrawYPos, 0, common.player[nTPIdx].ticker)){
                                common.player[nTPIdx].nTarget = findPlayer(nTPIdx);
                                if (common.player[nTPIdx].nTarget != -1){
                                    if(common.player[nTPIdx].nType==26){
                                        setPlayerMotion(nTPIdx, 46);
                                        common.player[nTPIdx].nTemp[1] = (float) Math.toRadians(240);
                                        common.player[nTPIdx].nScreenX = common.player[common.player[nTPIdx].nTarget].nRealX - 50 * nUnitScale;
                                        common.player[nTPIdx].nScreenY = common.player[0].nRealY - 25 * nUnitScale;
                                        common.player[nTPIdx].nTemp[0] = 0;
                                        common.player[nTPIdx].nTemp[2] = common.player[nTPIdx].nRealY - 25 * nUnitScale;
                                    }
                                    else {
                                        setPlayerMotion(nTPIdx, 8);
                                    }
                                }
                                if (common.player[nTPIdx].nRealX < 0){
                                    // 맨끝점 좌측까지 갔을때
                                    if (common.bInfinity){
                                        common.player[nTPIdx].nRealX = nMapMaxW;
                                    }
                                    else {
                                        common.player[nTPIdx].nType = -1;
                                    }
                                }
                                else if (common.player[nTPIdx].nRealX > nMapMaxW){
                                    // 우측 끝까지 갔을때
                                    if(common.player[nTPIdx].nType == 6){
                                        bHeroUnitWork[0] = false;
                                    }
                                    else if(common.player[nTPIdx].nType == 9){
                                        bHeroUnitWork[1] = false;
                                    }
                                    common.player[nTPIdx].nType = -1;
                                }
                            }
                            drawHP(gl, nTPIdx, fDrawXPos, fDrawYPos);
                            break;
                        }
                        case 2:{
                            if (common.player[nTPIdx].nType == 17){
                                if (common.nGameSubState == 0) {
                                    common.player[nTPIdx].nRealX += grp.getFrameInfo(ANI_PLAYER[common.player[nTPIdx].nAniIdx], 2, common.player[nTPIdx].ticker.nTic, 0) * nUnitScale;
                                    if (common.player[nTPIdx].nTarget != -1) {
                                        if (common.player[nTPIdx].nRealY < common.player[common.player[nTPIdx].nTarget].nRealY) {
                                            common.player[nTPIdx].nRealY += 1;
                                        } else if (common.player[nTPIdx].nRealY > common.player[common.player[nTPIdx].nTarget].nRealY) {
                                            common.player[nTPIdx].nRealY -= 1;
                                        }
                                    } else {
                                        setPlayerMotion(nTPIdx, 1);
                                    }
                                }
                            }
                            if (common.player[nTPIdx].nTarget != -1){
                                if (grp.getFrameInfo(ANI_PLAYER[common.player[nTPIdx].nAniIdx], 2, common.player[nTPIdx].ticker.nTic, 3) == 1){
                                    if (common.player[nTPIdx].ticker.nDelay == 0) {
                                        if (common.nGameSubState == 0) {
                                            common.player[nTPIdx].nTarget = findPlayer(nTPIdx);
                                            if (common.player[nTPIdx].nTarget != -1){
                                                boolean bHit = true;
                                                if (common.player[nTPIdx].nType == 17){
                                                    if (Math.abs(common.player[nTPIdx].nRealX - common.player[common.player[nTPIdx].nTarget].nRealX) > 30 * nUnitScale){
                                                        bHit = false;
                                                    }
                                                }
                                                if (bHit) {
                                                    if (ANI_PLAYER[common.player[nTPIdx].nAniIdx].ani[2].frame[0].nTotalAreaInfo == 2) {	// 범위 공격...
                                                        int nPlayerIdx = nTPIdx;
                                                        int nTargetIdx = common.player[nTPIdx].nTarget;
                                                        // MyTeam이냐 아닌가 구분
                                                        boolean bTeamFlag;
                                                        if (common.player[nTPIdx].nType == 4
                                                         || common.player[nTPIdx].nType == 16) {
                                                            bTeamFlag = common.player[nTPIdx].bMyTeam;
                                                        } else {
                                                            bTeamFlag = !common.player[nTPIdx].bMyTeam;
                                                        }

                                                        addEffectUnitHit(nPlayerIdx, nTargetIdx, 99);
                                                        int nHitIdx;
                                                        int nDamage;
                                                        int areaX1, areaX2;
                                                        for (nHitIdx=0; nHitIdx<=99; ++nHitIdx){
                                                            if (bTeamFlag == common.player[nHitIdx].bMyTeam && canAttack(nPlayerIdx, nHitIdx, common.player[nPlayerIdx].bMyTeam)){
                                                                areaX1 = (int)(common.player[nTargetIdx].nRealX + grp.getAreaX(ANI_PLAYER[common.player[nPlayerIdx].nAniIdx], 2, 0, 1));
                                                                areaX2 = areaX1 + grp.getAreaW(ANI_PLAYER[common.player[nPlayerIdx].nAniIdx], 2, 0, 1);
                                                                if (LibMath.isCollision(common.player[nHitIdx].nRealX, areaX1, areaX2)){
                                                                    nDamage = getDamage(nTPIdx, common.player[nTPIdx].nTarget);
                                                                    addHP(nHitIdx, -nDamage);
                                                                    if (nHitIdx < 3){
                                                                        if (nHitIdx == 0){
                                                                            bHeroDamage = true;
                                                                            if (!skillProtectShell.bWork && bHeroDamage){
                                                                                addEnergyBar(0, -nDamage);
                                                                            }
                                                                            if(common.player[nPlayerIdx].nType == 4 || common.player[nPlayerIdx].nType == 16) bHeroDamage=false;

                                                                            if (common.bInfinity && common.powerPartsAddStats[25][0] > 0){
                                                                                addHPByHero(nPlayerIdx, (-nDamage*common.powerPartsAddStats[25][0] / 100));
                                                                                if (common.player[nPlayerIdx].nHP == 0){
                                                                                    setPlayerMotion(nPlayerIdx, 3);
                                                                                }
                                                                            }
                                                                        }
                                                                        else if (nHitIdx == 1){
                                                                            addEnergyBar(3, -nDamage);
                                                                        }
                                                                        else if (nHitIdx == 2){
                                                                            addEnergyBar(1, -nDamage);
                                                                        }
                                                                    }
                                                                    if (common.player[nHitIdx].nHP == 0){
                                                                        setPlayerMotion(nHitIdx, 3);
                                                                    }
                                                                    else {
                                                                        if (common.unitData[common.player[nPlayerIdx].nType].KNOCKBACK_ATTACK == 0
                                                                                && common.unitData[common.player[nPlayerIdx].nType].KNOCKBACK_RATE > LibMath.rnd(100)){
                                                                            if (nHitIdx > 2) {
                                                                                if (common.unitData[common.player[nHitIdx].nType].KNOCKBACK == 0){
                                                                                    setPlayerMotion(nHitIdx, 20);
                                                                                }
                                                                                else {
                                                                                    setPlayerMotion(nHitIdx, 21);
                                                                                }
                                                                            }
                                                                        }
                                                                    }
                                                                }
                                                            }
                                                        }
                                                        if (common.player[nTPIdx].nType == 17){
                                                            common.player[nTPIdx].nType = -1;
                                                            common.player[nTPIdx].nRealY = 0;
                                                        }
                                                    } else {																// 단일 공격...
                                                        int nDamage = getDamage(nTPIdx, common.player[nTPIdx].nTarget);
                                                        int nPlayerIdx = nTPIdx;
                                                        addEffectUnitHit(nPlayerIdx, common.player[nTPIdx].nTarget, 99);
                                                        addHP(common.player[nTPIdx].nTarget, -nDamage);
                                                        if (common.player[nTPIdx].nTarget == 0){
                                                            if (!skillProtectShell.bWork) {
                                                                addEnergyBar(0, -nDamage);
                                                            }
                                                            bHeroDamage = true;
                                                            if (common.bInfinity && common.powerPartsAddStats[25][0] > 0){
                                                                addHPByHero(nPlayerIdx, (-nDamage*common.powerPartsAddStats[25][0] / 100));
                                                                if (common.player[nPlayerIdx].nHP == 0){
                                                                    setPlayerMotion(nPlayerIdx, 3);
                                                                }
                                                            }
                                                        }
                                                        else if (common.player[nTPIdx].nTarget == 2){					// 2번 에너지바 감소
                                                            addEnergyBar(1, -nDamage);
                                                        }
                                                        else if (common.player[nTPIdx].nTarget == 1){					// 1번 에너지 바 감소
                                                            addEnergyBar(3, -nDamage);
                                                        }
                                                        if (common.player[common.player[nTPIdx].nTarget].nHP == 0){
                                                            setPlayerMotion(common.player[nTPIdx].nTarget, 3);
                                                            common.player[nTPIdx].nTarget = -1;
                                                        }
                                                        else {
                                                            if (common.unitData[common.player[nTPIdx].nType].KNOCKBACK_ATTACK == 0
                                                                    && common.unitData[common.player[nTPIdx].nType].KNOCKBACK_RATE > LibMath.rnd(100)){
                                                                if (common.player[nTPIdx].nTarget > 2) {
                                                                    if (common.unitData[common.player[common.player[nTPIdx].nTarget].nType].KNOCKBACK == 0){
                                                                        setPlayerMotion(common.player[nTPIdx].nTarget, 20);
                                                                    }
                                                                    else {
                                                                        setPlayerMotion(common.player[nTPIdx].nTarget, 21);
                                                                    }
                                                                }
                                                            }
                                                        }
                                                    }
                                                    if (common.player[nTPIdx].nType == 17){
                                                        if (common.bInfinity){
                                                            --common.waveData.enemyGenCount;
                                                        }
                                                        common.player[nTPIdx].nType = -1;
                                                        common.player[nTPIdx].nRealY = 0;
                                                    }
                                                }
                                            }
                                        }
                                    }
                                }
                            }
                            if (grp.drawAni(gl, ANI_PLAYER[common.player[nTPIdx].nAniIdx], fDrawXPos, fDrawYPos, 2, common.player[nTPIdx].ticker)){
                                if (common.player[nTPIdx].nType != 17) {    // 17번 좀비는 제외
                                    if (common.player[nTPIdx].nTarget == -1
                                            || !canAttackByRange(nTPIdx, common.player[nTPIdx].nTarget, 2, 0, 0)){
                                        setPlayerMotion(nTPIdx, 9);
                                    }
                                }
                            }
                            drawHP(gl, nTPIdx, fDrawXPos, fDrawYPos);
                            break;
                        }
                        case 3:{
                            if (grp.drawAni(gl, ANI_PLAYER[common.player[nTPIdx].nAniIdx], fDrawXPos, fDrawYPos, 4, common.player[nTPIdx].ticker)){
                                if (common.player[nTPIdx].nType==23){
                                    bEnemyHeroUnitWork[2] = false;
                                }
                                else if (common.player[nTPIdx].nType==22){
                                    bEnemyHeroUnitWork[1] = false;
                                }
                                else if (common.player[nTPIdx].nType==21){
                                    bEnemyHeroUnitWork[0] = false;
                                }
                                else if(common.player[nTPIdx].nType==6){
                                    bHeroUnitWork[0] = false;
                                }
                                else if(common.player[nTPIdx].nType==9){
                                    bHeroUnitWork[1] = false;
                                }

                                if (common.nGameSubState==0){
                                    if (!common.player[nTPIdx].bMyTeam) {
                                        if (common.bInfinity) {
                                            int part_id, coin_value;
                                            if (common.unitData[common.player[nTPIdx].nType].DROP_PART_RATE > LibMath.rnd(100)) {
                                                part_id = dropPowerParts(common.player[nTPIdx].nType);
                                                coin_value = part_id;
                                                if (part_id != -1) addCoin((byte) 5, common.player[nTPIdx].nRealX, common.player[nTPIdx].nRealY, coin_value);
                                            }
                                            if (common.unitData[common.player[nTPIdx].nType].Drop_rate > LibMath.rnd(100)) {
                                                addCoin((byte) 0, common.player[nTPIdx].nRealX>nMapEdgyR?common.player[nTPIdx].nRealX-30*nUnitScale:common.player[nTPIdx].nRealX, common.player[nTPIdx].nRealY, common.unitData[common.player[nTPIdx].nType].Drop_gold);
                                            }

                                            common.userData.nKillCount++;
                                            if( common.userData.nKillCount == 1000 ) {
                                                gameState.calAchievement(25);
                                            }

                                        } else {    // 일반 스테이지...
                                            common.userData.nKillCount++;
                                            if (common.unitData[common.player[nTPIdx].nType].Drop_rate > LibMath.rnd(100)) {
                                                int nKindOfCoin = LibMath.rnd(2);
                                                switch ( nKindOfCoin ) {
                                                    case 0:
                                                        addCoin((byte) nKindOfCoin, common.player[nTPIdx].nRealX>nMapEdgyR?common.player[nTPIdx].nRealX-30*nUnitScale:common.player[nTPIdx].nRealX, common.player[nTPIdx].nRealY, common.unitData[common.player[nTPIdx].nType].Drop_gold );
                                                        break;
                                                    case 1:
                                                        addCoin((byte) nKindOfCoin, common.player[nTPIdx].nRealX>nMapEdgyR?common.player[nTPIdx].nRealX-30*nUnitScale:common.player[nTPIdx].nRealX, common.player[nTPIdx].nRealY, common.unitData[common.player[nTPIdx].nType].Drop_resource );
                                                        break;
                                                }
                                            }

                                            common.userData.totalKill++;
                                            if( common.userData.totalKill >= 1000 ) {
                                                gameState.calAchievement(16);
                                            }
                                            else if( common.userData.totalKill >= 100 ) {
                                                gameState.calAchievement(1);
                                            }

                                        }
                                    }
                                }
                                if (common.bInfinity){
                                    --common.waveData.enemyGenCount;
                                }
                                common.player[nTPIdx].nType = -1;
                                common.player[nTPIdx].nRealY=0;
                            }
                            break;
                        }
                        case 8:{
                            if (grp.drawAni(gl, ANI_PLAYER[common.player[nTPIdx].nAniIdx], fDrawXPos, fDrawYPos, 1, common.player[nTPIdx].ticker)){
                                setPlayerMotion(nTPIdx, 2);
                            }
                            drawHP(gl, nTPIdx, fDrawXPos, fDrawYPos);
                            break;
                        }
                        case 9:{
                            if (grp.drawAni(gl, ANI_PLAYER[common.player[nTPIdx].nAniIdx], fDrawXPos, fDrawYPos, 3, common.player[nTPIdx].ticker)){
                                if (common.nGameSubState == 0 && (common.player[nTPIdx].nTarget = findPlayer(nTPIdx)) != -1){
                                    setPlayerMotion(nTPIdx, 8);
                                }
                                else {
                                    setPlayerMotion(nTPIdx, 1);
                                }
                            }
                            drawHP(gl, nTPIdx, fDrawXPos, fDrawYPos);
                            break;
                        }
                        case 20:{
                            float tmpX = common.player[nTPIdx].nRealX;
                            float moveVel = 2 * ((common.player[nTPIdx].bMyTeam ? 1 : -1)
                                    * grp.getFrameInfo(ANI_PLAYER[common.player[nTPIdx].nAniIdx], 0, common.player[nTPIdx].ticker.nTic, 0) * nMoveAdd);
                            common.player[nTPIdx].nRealX = (common.player[nTPIdx].bMyTeam ? -1 : 1) * moveVel + tmpX;
                            grp.drawAniOneFrame(gl, ANI_PLAYER[common.player[nTPIdx].nAniIdx], fDrawXPos, fDrawYPos,5,0);
                            drawHP(gl, nTPIdx, fDrawXPos, fDrawYPos);
                            if (grp.drawAni(gl, ANI_PLAYER[common.player[nTPIdx].nAniIdx], fDrawXPos, fDrawYPos, 0, common.player[nTPIdx].ticker, false)){
                                setPlayerMotion(nTPIdx, 21);
                            }
                            break;
                        }
                        case 21:{
                            grp.drawAni(gl, ANI_PLAYER[common.player[nTPIdx].nAniIdx], fDrawXPos, fDrawYPos, 7,common.player[nTPIdx].ticker);
                            if (common.player[nTPIdx].bMyTeam){
                                grp.drawAni(gl, ANI_HIT_EFFECT, fDrawXPos, fDrawYPos+grp.getAreaH(ANI_HIT_EFFECT, 9, 0, 2),9,  common.player[nTPIdx].playerTicker[0]);
                            }
                            drawHP(gl, nTPIdx, fDrawXPos, fDrawYPos);
                            common.player[nTPIdx].nTic += 1;
                            if (common.player[nTPIdx].nTic > common.unitData[common.player[nTPIdx].nType].STUN_TIME){
                                common.player[nTPIdx].nTarget = findPlayer(nTPIdx);
                                if (common.player[nTPIdx].nTarget != -1){
                                    if (common.player[nTPIdx].nType==26){
                                        setPlayerMotion(nTPIdx, 46);
                                        common.player[nTPIdx].nTemp[1] = (float) Math.toRadians(240);
                                        common.player[nTPIdx].nScreenX = common.player[common.player[nTPIdx].nTarget].nRealX - 50 * nUnitScale;
                                        common.player[nTPIdx].nScreenY = common.player[0].nRealY - 25 * nUnitScale;
                                        common.player[nTPIdx].nTemp[0] = 0;
                                        common.player[nTPIdx].nTemp[2] = common.player[nTPIdx].nRealY - 25 * nUnitScale;
                                    }
                                    else
                                        setPlayerMotion(nTPIdx, 8);
                                }
                                else {
                                    setPlayerMotion(nTPIdx, 1);
                                }
                            }
                            break;
                        }
                        case 38:{
                            if( common.player[nTPIdx].nTic == 0 ) {
                                common.player[nTPIdx].nScreenX = 0;
                                common.player[nTPIdx].nScreenY = 10*nUnitScale;
                            }

                            if( common.player[nTPIdx].nTic < 5 ) {
                                if( common.player[nTPIdx].nScreenY < 0 ) {
                                    common.player[nTPIdx].nScreenX = 10*nUnitScale;
                                    common.player[nTPIdx].nScreenY = 0;
                                }
                            }
                            else if( common.player[nTPIdx].nTic == 9 ) {
                                if (common.unitData[common.player[nTPIdx].nType].KNOCKBACK == 0){
                                    setPlayerMotion(nTPIdx, 20);
                                }
                                else {
                                    setPlayerMotion(nTPIdx, 21);
                                }
                            }

                            // nScreenX: 점프 높이, nScreenY: 수직 속도
                            common.player[nTPIdx].nScreenX += common.player[nTPIdx].nScreenY;
                            common.player[nTPIdx].nScreenY-=1*nUnitScale;
                            grp.drawAni(gl, ANI_PLAYER[common.player[nTPIdx].nAniIdx], fDrawXPos, fDrawYPos-common.player[nTPIdx].nScreenX,7,common.player[nTPIdx].ticker);

                            common.player[nTPIdx].nTic += 1;
                            break;
                        }
                        case 39:{
                            if (grp.drawAni(gl, ANI_PLAYER[common.player[nTPIdx].nAniIdx], fDrawXPos, fDrawYPos, 8, common.player[nTPIdx].ticker)){
                                setPlayerMotion(nTPIdx, 1);
                            }
                            break;
                        }
                        case 45:{
                            if (grp.drawAni(gl, ANI_PLAYER[common.player[nTPIdx].nAniIdx], fDrawXPos, fDrawYPos, 8, common.player[nTPIdx].ticker)){
                                setPlayerMotion(nTPIdx, 1);
                            }
                            break;
                        }
                        case 46:{
                            grp.drawAni(gl, ANI_PLAYER[common.player[nTPIdx].nAniIdx], fDrawXPos, common.player[nTPIdx].nTemp[2], 2, common.player[nTPIdx].ticker);
                            drawHP(gl, nTPIdx, fDrawXPos, fDrawYPos);
                            /////////// 슈팅! ///////////
                            switch (common.player[nTPIdx].nScene) {
                                case 0:
                                    if (LibMath.isCollision(common.player[nTPIdx].nRealX, common.player[nTPIdx].nTemp[2],
                                            common.player[nTPIdx].nScreenX - 50*nUnitScale, common.player[nTPIdx].nScreenY - 50*nUnitScale, 100*nUnitScale, 100*nUnitScale) == true) {
                                        ++common.player[nTPIdx].nScene;
                                        common.player[nTPIdx].nTemp[1] = (float) Math.toRadians(325);
                                        common.player[nTPIdx].nScreenX = common.player[nTPIdx].nRealX + (200 + (LibMath.rnd(5) * 20)) * nUnitScale;
                                        common.player[nTPIdx].nScreenY = common.player[nTPIdx].nRealY;
                                        common.player[nTPIdx].nTemp[0] = 0;
                                    }
                                    break;
                                case 1:
                                    ++common.player[nTPIdx].nTic;
                                    if (common.player[nTPIdx].nTic > 10) {
                                        ++common.player[nTPIdx].nScene;
                                    }
                                    if (common.player[nTPIdx].nTic == 1) {
                                        if (common.player[nTPIdx].nTarget != -1){
                                            {
                                                int nDamage = getDamage(nTPIdx, common.player[nTPIdx].nTarget);
                                                int nPlayerIdx = nTPIdx;
                                                addEffectUnitHit(nPlayerIdx, common.player[nTPIdx].nTarget, 99);
                                                addHP(common.player[nTPIdx].nTarget, -nDamage);
                                                if (common.player[nTPIdx].nTarget == 0){
                                                    if (!skillProtectShell.bWork) {
                                                        addEnergyBar(0, -nDamage);
                                                    }
                                                    bHeroDamage = true;
                                                    if (common.bInfinity && common.powerPartsAddStats[25][0] > 0){
                                                        int nHPValue = (-nDamage*common.powerPartsAddStats[25][0] / 100);
                                                        if (nHPValue > -1){
                                                            nHPValue = -1;
                                                        }
                                                        addHPByHero(nPlayerIdx, nHPValue);
                                                        if (common.player[nPlayerIdx].nHP == 0){
                                                            setPlayerMotion(nPlayerIdx, 3);
                                                        }
                                                    }
                                                }
                                                else if (common.player[nTPIdx].nTarget == 2){					// 2번 에너지바 감소
                                                    addEnergyBar(1, -nDamage);
                                                }
                                                else if (common.player[nTPIdx].nTarget == 1){					// 1번 에너지 바 감소
                                                    addEnergyBar(3, -nDamage);
                                                }
                                                if (common.player[common.player[nTPIdx].nTarget].nHP == 0){
                                                    setPlayerMotion(common.player[nTPIdx].nTarget, 3);
                                                    common.player[nTPIdx].nTarget = -1;
                                                }
                                                else {
                                                    if (common.unitData[common.player[nTPIdx].nType].KNOCKBACK_ATTACK == 0
                                                            && common.unitData[common.player[nTPIdx].nType].KNOCKBACK_RATE > LibMath.rnd(100)){
                                                        if (common.player[nTPIdx].nTarget > 2) {
                                                            if (common.unitData[common.player[common.player[nTPIdx].nTarget].nType].KNOCKBACK == 0){
                                                                setPlayerMotion(common.player[nTPIdx].nTarget, 20);
                                                            }
                                                            else {
                                                                setPlayerMotion(common.player[nTPIdx].nTarget, 21);
                                                            }
                                                        }
                                                    }
                                                }
                                            }
                                        }
                                    }
                                    continue;
                                case 2:
                                    if (LibMath.isCollision(common.player[nTPIdx].nRealX, common.player[nTPIdx].nTemp[2],
                                            common.player[nTPIdx].nScreenX - 50*nUnitScale, common.player[nTPIdx].nScreenY - 50*nUnitScale, 100*nUnitScale, 100*nUnitScale) == true) {
                                        setPlayerMotion(nTPIdx, 1);
                                        common.player[nTPIdx].nRealX = common.player[nTPIdx].nRealX;
                                        continue;
                                    }
                                    break;
                            }
                            // 목표 지점 쪽으로 방향을 돌리며 가속 이동
                            common.player[nTPIdx].nTemp[1] = LibMath.turnToFace(
                                    LibMath.Vector2fMake(common.player[nTPIdx].nRealX, common.player[nTPIdx].nTemp[2]),
                                    LibMath.Vector2fMake(common.player[nTPIdx].nScreenX, common.player[nTPIdx].nScreenY),
                                    common.player[nTPIdx].nTemp[1], common.player[nTPIdx].nTemp[0]);
                            common.player[nTPIdx].nRealX += Math.cos(common.player[nTPIdx].nTemp[1]) * (10 + common.player[nTPIdx].nTemp[0]) * nUnitScale;
                            common.player[nTPIdx].nTemp[2] += Math.sin(common.player[nTPIdx].nTemp[1]) * (10 + common.player[nTPIdx].nTemp[0]) * nUnitScale;
                            common.player[nTPIdx].nTemp[0] += common.player[nTPIdx].nScene == 0 ? 0.05 : 0.02;
                            break;
                        }
                    }
                }
            }
        }
        if (common.player[2].nType == 35){
            drawBoss(gl, 2);
        }
        drawBase(gl, 1);

        if (boss7Effect.bWork) {
            float tmpX = boss7Effect.nNum - nMapMaxW + nGameScreenW + nMapScreenPosX;
            grp.drawAni(gl, ANI_PLAYER[35], tmpX, common.player[2].nRealY, 12, boss7Effect.ticker2);
            if (grp.getFrameInfo(ANI_PLAYER[35], 12, boss7Effect.ticker2.nTic, 3) == 1){
                if (boss7Effect.ticker2.nDelay == 0){
                    // 보스 스킬 범위 안의 아군에게 피해
                    float areaX1 = boss7Effect.nNum + grp.getAreaX(ANI_PLAYER[35], 12, 0, 0);
                    float areaX2 = areaX1 + grp.getAreaW(ANI_PLAYER[35], 12, 0, 0);
                    for (int i=0; i<100; ++i){
                        if (common.player[i].bMyTeam && canAttack(2, i, false)){
                            int nTotalAtt = gameState.getHeroNormalAtt1(common.nBossType+19, common.waveData.LEVEL, i);
                            if (LibMath.isCollision(common.player[i].nRealX, areaX1, areaX2)){
                                addEffectUnitHit(nTPIdx, i, 13);
                                addHP(i, -nTotalAtt);
                                if (i==0){
                                    if (!skillProtectShell.bWork) {
                                        addEnergyBar(0, -nTotalAtt);
                                    }
                                    bHeroDamage = true;
                                }else if (i == 1){
                                    addEnergyBar(3, -nTotalAtt);
                                }
                                if (common.player[i].nHP == 0){
                                    setPlayerMotion(i, 3);
                                }
                            }
                        }
                    }
                }
            }
        }
        drawAllEffect(gl);
        drawAllDamageMessage(gl);

        float fMapLeftPos = -nMapMaxW + nGameScreenW + nMapScreenPosX;
        float fScreenEffectPosY = 0;
        if (screenEffect.bounce.bWork) {
            fScreenEffectPosY += screenEffect.bounce.nNow;
        }

        // 배경 이미지를 반복해서 화면에 보이는 부분만 그림
        int i = (int)(-nMapImgW/2);
        while (i < nMapMaxW - nGameScreenW + nMapImgW * 2) {
            if (-nMapImgW < i + fMapLeftPos && i + fMapLeftPos < nGameScreenW + nMapImgW/2){
                grp.drawAniOneFrame(gl,	ANI_BG, (int)(i + fMapLeftPos + nMapImgW/2), grp.lcdH/2+fScreenEffectPosY, 0, 2);
            }
            i = (int)(i + nMapImgW);
        }
    }

}
