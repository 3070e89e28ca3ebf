package com.selriza.ArmyVsZombie;
import com.cyvotec.LibOpenGL.LibGraphics;
import com.cyvotec.LibOpenGL.LibMath;
import com.cyvotec.LibOpenGL.LibMedia;
import com.cyvotec.LibOpenGL.PARTICLEDATA;
import com.cyvotec.LibOpenGL.ParticleEmitter;

import javax.microedition.khronos.opengles.GL10;

public class Battle {
  LibGraphics                  grp;
  LibMedia                     sound;
  GameState                    gameState;
  Common                       common;

  boolean                      bDrawHero;
  boolean                      bAutoMoveMap;
  boolean                      bHeroMujuk;
  int                          nHeroMujukTic;
  boolean                      bHeroNoDamage;
  boolean                      bHeroDamage;
  boolean                      bHeroDamage2;
  LibGraphics.ANITICKER[]      heroDamageTicker;
  LibGraphics.Vector2f[]       heroDamageAniPos;
  byte                         nHeroType;

  CommonHeader.PLAYERINFO      heroMachine;               // 기계 들어오는 효과 플레이어 구조체
  CommonHeader.DRAWSCENEINFO   chageHeroPicture;
  boolean                      bShowHeroMachine;           // 기계 들어오는 화면 표시용
  boolean                      bWorkMine;                  // 광산에 일 시작 했나?
  byte                         nHeroMachineScene;          // 기본 장면연출에 사용되는 코딩씬변수
  byte                         nHeroMachineScene2;         // 기본 장면연출에 사용되는 코딩씬변수
  int                          nHeroMachineTic;
  CommonHeader.DRAWSCENEINFO   pauseMsgInfo;
  boolean                      bShowRideMessage;          // 탑승 가능 표시

  // 전투 게임 UI용, 레디 표시용 구조체
  LibGraphics.MOVINGPOPUP      gameUIHeaderPopup;
  LibGraphics.MOVINGPOPUP      gameUIFooterPopup;
  LibGraphics.MOVINGPOPUP      gameUIItemPopup;

  LibGraphics.MOVINGPOPUP      screenEffect;
  LibGraphics.MOVINGPOPUP      screenEffect2;

  LibGraphics.ANIMATIONINFO[]  ANI_PLAYER;                // 아군 에니메이션 넣어두는 포인터
  LibGraphics.ANIMATIONINFO    ANI_HIT_EFFECT;            // 유닛 맞았을때, 피맞을 때, 스턴에 필요한 에니메이션
  LibGraphics.ANIMATIONINFO    ANI_LEVELUP;

  // 영웅 보호막
  LibGraphics.SUBDRAWDATA      skillProtectShell;
  ParticleEmitter              skillProtectShellParticle;
  PARTICLEDATA                 skillProtectShellParticleData;
  int                          nTempJasonHP;
  byte[]                       nHeroTempSkillSlotIdx;
  int[]                        nHeroTempSkillCoolTime;

  // Level Up
  LibGraphics.MOVINGPOPUP      levelupHeaderPopup;
  LibGraphics.MOVINGPOPUP      levelupFooterPopup;
  LibGraphics.SUBDRAWDATA      levelup;

  // Global Data...
  float                        nMapTempPos;
  float                        nMapEdgyL;
  float                        nMapEdgyR;
  float                        nMapEdgyHeroR;
  float                        nMapScale;
  float                        nMapScreenPosX;
  float                        nGameScreenW;
  float                        nMapMaxW;
  float                        nGameUIFooterX;
  float                        nGameUIHeaderX;
  float                        nScale;
  float                        nMoveAdd;
  float                        nUnitScale;
  int                          nBattleTic;
  short                        skillAZMCount;
  int                          nEffectPoolNum;
  LibGraphics.EFFECTDATA[]     effectPool;

  // 유닛 타격시 표시되는 파티클
  ParticleEmitter[]            peEffect;
  PARTICLEDATA                 PED_MISSILE;

  public void drawHero(GL10 gl) {
    float nTempUnitX;
    float nTempUnitY;

    // 전투 포즈 중이 아닐때만 돌린다.
    if (common.nGameSubState == 1) return;


    // 주인공 좌표설정
    nTempUnitX = common.player[0].nRealX - nMapTempPos;
    nTempUnitY = common.player[0].nRealY + (nHeroType == 1 ? -20 * nUnitScale : 0);



    // ////////////////////////////////////////////////////////////////////////////////
    // //// 명령 기계 보여주기
    // ////////////////////////////////////////////////////////////////////////////////
    if (bShowHeroMachine && nHeroType == 0) {
      boolean bDrawFullFrame;
      float nTempHeroMachineX;

      nTempHeroMachineX = heroMachine.nScreenX - nMapMaxW + nGameScreenW + nMapScreenPosX;

      switch (nHeroMachineScene) {
      case 0:

        if (nHeroMachineScene2 == 0) {
          // 전투 중일 때만 대기 시간 진행
          if (common.nGameSubState == 0) {
            nHeroMachineTic++;

            if (nHeroMachineTic == 50) nHeroMachineScene2++;
          }
          break;
        }

        // 최초에 광선 쏘고 프레임 등장
        bDrawFullFrame =
            grp.drawAni(gl, ANI_PLAYER[12], nTempHeroMachineX, heroMachine.nRealY, 16, heroMachine.ticker);

        heroMachine.nScreenX += 320.0f / 64.0f;

        if (heroMachine.nScreenX > heroMachine.nRealX) {
          grp.resetTicker(heroMachine.ticker);

          nHeroMachineScene++;
        }
        break;

      case 1:
        bDrawFullFrame =
            grp.drawAni(gl, ANI_PLAYER[12], nTempHeroMachineX, heroMachine.nRealY, 17, heroMachine.ticker);

        if (bDrawFullFrame) {
          grp.resetTicker(heroMachine.ticker);

          nHeroMachineScene++;
        }
        break;

      case 2:
        bDrawFullFrame =
            grp.drawAni(gl, ANI_PLAYER[12], nTempHeroMachineX, heroMachine.nRealY, bShowRideMessage ? 23
                : 18, heroMachine.ticker);

        {
          float nTempRideX = heroMachine.nRealX + grp.getAreaX(ANI_PLAYER[12], 18, 0, 0);
          float nTempRideY = heroMachine.nRealY + grp.getAreaY(ANI_PLAYER[12], 18, 0, 0);
          int nTempRideW = grp.getAreaW(ANI_PLAYER[12], 18, 0, 0);
          int nTempRideH = grp.getAreaH(ANI_PLAYER[12], 18, 0, 0);

          if (LibMath.isCollision(common.player[0].nRealX, common.player[0].nRealY, nTempRideX, nTempRideY, nTempRideW, nTempRideH)) {
            // 변신 가능 표시게 할것
            bShowRideMessage = true;
          } else {
            // 변신 불가능
            bShowRideMessage = false;
          }
        }


        break;

      case 14:
        bDrawFullFrame =
            grp.drawAni(gl, ANI_PLAYER[12], nTempHeroMachineX, heroMachine.nRealY, 19, heroMachine.ticker);

        if (bDrawFullFrame) {
          // 기계 탑승
          setPlayerMotion(0, 5);

          grp.resetTicker(heroMachine.ticker);

          nHeroMachineScene++;

          bShowHeroMachine = false;

          nHeroType = 1;

          chageHeroPicture = new CommonHeader.DRAWSCENEINFO();
          chageHeroPicture.nType = 1;

          // 주인공 위치 조정
          common.player[0].nRealX = heroMachine.nScreenX;

          common.player[0].nAniIdx = 12;

          // 기존 HP 보관 후 기계 HP로 변경
          nTempJasonHP = common.player[0].nHP;
          common.player[0].nHP = common.player[0].nMaxHP = gameState.getHeroHP(1, common.userData
              .getHeroLevel(1));

          addEnergyBar(0, common.player[0].nHP - nTempJasonHP);

          // 배틀UI 상, 인피니티 게이지 설정.
          if (common.bInfinity) {

            common.infinityGauge[2].now = 0;
            common.infinityGauge[2].max = 100;
            common.infinityGauge[2].max += common.powerPartsAddStats[20][0];
            common.infinityGauge[2].dest = 0;

            addInfinityGauge(2, common.infinityGauge[2].max);

          }


          // 스킬 변경 해주기
          // 0 : use skill slot
          // 1 : normal skill slot
          nHeroTempSkillSlotIdx[0] = common.skillSlotData[0].nType;
          nHeroTempSkillSlotIdx[1] = common.skillSlotData[1].nType;

          nHeroTempSkillCoolTime[0] = common.skillSlotData[0].nTic;
          nHeroTempSkillCoolTime[1] = common.skillSlotData[1].nTic;

          // use slot
          common.skillSlotData[1].nTic = common.skillSlotData[0].nTic = 0;

          if (common.bCheat) {
            common.skillSlotData[0].nType = 6;
            common.skillSlotData[1].nType = 7;

            return;
          }

          if (common.userData.getHeroOpen(6)) {
            common.skillSlotData[0].nType = 6;

            if (common.userData.getHeroOpen(7)) common.skillSlotData[1].nType = 7;
            else common.skillSlotData[1].nType = -1;
          } else {
            if (common.userData.getHeroOpen(7)) common.skillSlotData[0].nType = 7;
            else common.skillSlotData[0].nType = -1;

            common.skillSlotData[1].nType = -1;
          }

          return;
        }
        break;
      }
    }

    // ////////////////////////////////////////////////////////////////////////////////
    // //// 주인공 그리기
    // ////////////////////////////////////////////////////////////////////////////////

    // 주인공 플리핑
    grp.setFlip(false);

    bDrawHero = true;

    // 주인공 무적 상태면...
    if (bHeroMujuk && common.nGameSubState == 0) {
      nHeroMujukTic--;
      if (nHeroMujukTic < 0) bHeroMujuk = false;
      if ((nHeroMujukTic) % 4 < 2) bDrawHero = false;
      if (common.player[0].nMotion == 43 || common.player[0].nMotion == 44) {
        bDrawHero = true;
      }
    }

    // 인피니티 모드 회복
    if (common.bInfinity) {

      if (nBattleTic % (common.heroData[0].RECOVER_HP - common.powerPartsAddStats[7][0]) == 0) {
        addHP(0, 1);
        addInfinityGauge(1, 1);
      }
    } else {
      // 일반 모드 에너지회복
      if (nBattleTic % common.heroData[8].RECOVER_TIME == 0) {
        int nTemp = common.heroData[8].RECOVER_HP + common.userData.getHeroLevel(8);

        // 게임UI 한테 알려줌.
        addEnergyBar(0, common.heroData[8].RECOVER_HP + common.userData.getHeroLevel(8));
        addHP(0, common.heroData[8].RECOVER_HP + common.userData.getHeroLevel(8));
      }
    }
    // ////////////////////////////////////////////////////////////////////////////////
    // 주인공 데미지 먹었을때 처리
    if (bHeroDamage && !skillProtectShell.bWork) {
      bHeroNoDamage = false;

      if (!bHeroDamage2) {
        bHeroDamage2 = true;

        int nTempXCounter = -1;
        int nTempYCounter = -1;
        float nTempX;
        float nTempY;

        for (int z = 0; z < 3; z++) {
          nTempXCounter = LibMath.rnd(5, nTempXCounter);
          nTempYCounter = LibMath.rnd(5, nTempYCounter);

          nTempX = grp.lcdW / 6 + (grp.lcdW / 3) * nTempXCounter;
          nTempY = grp.lcdH / 6 + (grp.lcdH / 3) * nTempYCounter;

          heroDamageAniPos[z] = LibMath.Vector2fMake(nTempX, nTempY);

          grp.resetTicker(heroDamageTicker[z + 1]);
        }
      }

      if (heroDamageTicker[0].nDelay == 0) {
        grp.setAniColor(255, 255 - (heroDamageTicker[0].nTic * 256 / 10), 255 - (heroDamageTicker[0].nTic * 256 / 10), 255);

        heroDamageTicker[0].nTic++;

        if (heroDamageTicker[0].nTic == 10) heroDamageTicker[0].nDelay = 1;
      } else {
        grp.setAniColor(255, 255 - (heroDamageTicker[0].nTic * 256 / 10), 255 - (heroDamageTicker[0].nTic * 256 / 10), 255);

        heroDamageTicker[0].nTic--;

        if (heroDamageTicker[0].nTic == 0) {
          heroDamageTicker[0].nDelay = 0;
          bHeroDamage = false;

          grp.resetTicker(heroDamageTicker[0]);
        }
      }

    }

    // 보호막 표시
    if (skillProtectShell.bWork) {
      switch (skillProtectShell.scene) {
        case 0:
          break;

        case 1:
          // 보호막 들어가는것 표현용
          if (common.player[0].nMotion < 6) {
            grp.drawAni(gl, ANI_PLAYER[common.player[0].nAniIdx], nTempUnitX, nTempUnitY, 43, skillProtectShell.ticker);
          }
          break;

        case 2:
          break;
      }

    }


    // ////////////////////////////////////////////////////////////////////////////////
    // 주인공 모션별 처리
    // ////////////////////////////////////////////////////////////////////////////////
    switch (common.player[0].nMotion) {

    case 1:
      int nDir;
      int nTemp5;

      nTemp5 = grp.getFrameInfo(ANI_PLAYER[common.player[0].nAniIdx], 1, common.player[0].ticker.nTic, 0);
      nDir = common.player[0].nDir == 2 ? 1 : -1;
      common.player[0].nRealX += nTemp5 * nDir * nMoveAdd;

      // 플레이어 방어벽 처리!
      if (common.player[0].nRealX < nMapEdgyL) common.player[0].nRealX = nMapEdgyL;
      else if (common.player[0].nRealX > nMapEdgyHeroR) common.player[0].nRealX = nMapEdgyHeroR;
      if (common.tutorialDrawData.bWork && common.tutorialDrawData.nNum == 1) {
        if (common.tutorialDrawData.scene == 1) {
          common.tutorialDrawData.nNum = 2;
          common.tutorialDrawData.ticker4.nTic = 0;
        }
      }
      if (common.player[0].nDir == 0) grp.setFlip(true);
      grp.drawAni(gl, ANI_PLAYER[common.player[0].nAniIdx], nTempUnitX, nTempUnitY, 1, common.player[0].ticker, bDrawHero);
      break;

    case 2: {
      boolean bCheck2 = true;

      // 스텝 사운드 처리
      if (nHeroType == 0) {
        if (common.player[0].ticker.nTic == 0 && common.player[0].ticker.nDelay == 0) {
          sound.playSoundWithKey("SFX_10");
          sound.playEffectSound(R.raw.mp3_sfx_10, false);
        }
      } else {
        if (common.player[0].ticker.nTic == 1 && common.player[0].ticker.nDelay == 0) {
          sound.playSoundWithKey("SFX_12");
          sound.playEffectSound(R.raw.mp3_sfx_12, false);
        }
      }

      if (grp.drawAni(gl, ANI_PLAYER[common.player[0].nAniIdx], nTempUnitX, nTempUnitY, 3, common.player[0].ticker, bDrawHero)) {
        // 타겟이 없으면 공격 중단
        if (common.player[0].nTarget == -1) {
          setPlayerMotion(0, 9);
          bCheck2 = false;
        }

        // 타겟이 사거리 밖이면 공격 중단
        else if (!canAttackByRange(0, common.player[0].nTarget, 3, 0, 0)) {
          setPlayerMotion(0, 9);
          bCheck2 = false;
        }
      }

      // 타격 프레임 처리
      if (bCheck2 && grp.getFrameInfo(ANI_PLAYER[common.player[0].nAniIdx], 3, common.player[0].ticker.nTic, 3) == 1
          && common.player[0].ticker.nDelay == 0) {

        if (common.player[0].nTarget != -1) {
          int nTemp10 = gameState.getHeroNormalAtt0(nHeroType, common.userData.getHeroLevel(nHeroType), 0);

          // 타격 이펙트 !
          addEffectUnitHit(0, common.player[0].nTarget, 286);
          addHPByHero(common.player[0].nTarget, -nTemp10);
          if (common.bInfinity) {
            int nTemp10_3;
            int nTemp10_2;

            nTemp10_2 = nTemp10_3 = common.powerPartsAddStats[17][0] * nTemp10 / 100;

            addHP(0, nTemp10_3); // energy
            addInfinityGauge(1, nTemp10_2);


            // 확률로 즉사 처리
            if (common.powerPartsAddStats[18][0] > 0) {
              if (LibMath.rnd(100) < common.powerPartsAddStats[18][0]) {
                if (common.player[common.player[0].nTarget].nType != 35) {
                  setPlayerMotion(common.player[0].nTarget, 3);
                }
              }
            }
          }

          // 공격음
          if (nHeroType == 0) {
            sound.playSoundWithKey("SFX_26");
            sound.playEffectSound(R.raw.mp3_sfx_26, false);
          }

          if (common.player[0].nTarget == 2) {
            addEnergyBar(1, -nTemp10);
          }

          // 타격됐을때 죽었는지 살았는지 판별
          if (common.player[common.player[0].nTarget].nHP == 0) {
            setPlayerMotion(common.player[0].nTarget, 3);
          }

          // 다음 타겟 검색
          else {
            common.player[0].nTarget = findPlayer(0, 3, 0, 0);
          }
        }
      }
      break;
    }

    case 5:
      grp.drawAni(gl, ANI_PLAYER[common.player[0].nAniIdx], nTempUnitX, nTempUnitY, 0, common.player[0].ticker, bDrawHero);

      if ((common.player[0].nTarget = findPlayer(0, 6, 0, 0)) != -1) {
        setPlayerMotion(0, 10);
      }
      else if ((common.player[0].nTarget = findPlayer(0, 3, 0, 0)) != -1) {
        setPlayerMotion(0, 8);
      }
      break;

    case 6:
      if (grp.drawAni(gl, ANI_PLAYER[common.player[0].nAniIdx], nTempUnitX, nTempUnitY,
          nHeroType == 0 ? 8 : 10, common.player[0].ticker, bDrawHero)) {
        // 주인공 킥 이펙트 //
        setPlayerMotion(0, 5);

        addEffect(284, common.player[0].nRealX - (nHeroType == 0 ? 0
            : (15 * nUnitScale)), common.player[0].nRealY - (nHeroType == 0 ? 0 : (15 * nUnitScale)));
      }
      break;

    case 7:
      if (grp.drawAni(gl, ANI_PLAYER[common.player[0].nAniIdx], nTempUnitX, nTempUnitY, 9, common.player[0].ticker, bDrawHero)) {
        setPlayerMotion(0, 5);
      }

      // 슬라이딩 데미지
      if (grp.getFrameInfo(ANI_PLAYER[common.player[0].nAniIdx], 9, common.player[0].ticker.nTic, 3) == 1
          && common.player[0].ticker.nDelay == 0) {
        // sfx play
        if (nHeroType == 0) {
          sound.playSoundWithKey("SFX_15");
          sound.playEffectSound(R.raw.mp3_sfx_15, false);
        }

        for (int z = 0; z < 100; z++) {
          if (!common.player[z].bMyTeam && canAttack(0, z, true)) {

            float nTemp1 = common.player[0].nRealX + grp.getAreaX(ANI_PLAYER[common.player[0].nAniIdx], 9, 0, 0);
            float nTemp2 = nTemp1 + grp.getAreaW(ANI_PLAYER[common.player[0].nAniIdx], 9, 0, 0);

            if (LibMath.isCollision(common.player[z].nRealX, nTemp1, nTemp2)) {
              int nTemp10 = gameState.getHeroNormalAtt0(2, common.userData
                  .getHeroLevel(2), z);

              // 타격 이펙트 !
              addEffectUnitHit(0, z, 283);
              addHPByHero(z, -nTemp10);

              if (z == 2) {
                addEnergyBar(1, -nTemp10);
              }

              // player player dead flag
              if (common.player[z].nHP == 0) {
                setPlayerMotion(z, 3);
              }

              // 넉백 여부에 따라 스턴 모션
              else {
                if (z > 2) {
                  setPlayerMotion(z, common.unitData[common.player[z].nType].KNOCKBACK == 0 ? 20
                      : 21);
                }

              }

              if (common.bInfinity) {
                int nTemp10_3;
                int nTemp10_2;

                nTemp10_2 = nTemp10_3 = common.powerPartsAddStats[17][0] * nTemp10 / 100;

                addHP(0, nTemp10_3); // energy
                addInfinityGauge(1, nTemp10_2);


                // 확률로 즉사 처리
                if (common.powerPartsAddStats[18][0] > 0) {
                  if (LibMath.rnd(100) < common.powerPartsAddStats[18][0]) {
                    if (common.player[z].nType != 35) {
                      setPlayerMotion(z, 3);
                    }
                  }
                }
              }

            }
          }
        }
      }
      break;

    case 8:
      if (grp.drawAni(gl, ANI_PLAYER[common.player[0].nAniIdx], nTempUnitX, nTempUnitY, 2, common.player[0].ticker, bDrawHero)) {
        setPlayerMotion(0, 2);

        if (common.tutorialDrawData.bWork && common.tutorialDrawData.nNum == 3) {
          if (common.tutorialDrawData.scene == 1) common.tutorialDrawData.scene = 2;
        }
      }
      break;

    case 9:
      if (grp.drawAni(gl, ANI_PLAYER[common.player[0].nAniIdx], nTempUnitX, nTempUnitY, 4, common.player[0].ticker, bDrawHero)) {
        setPlayerMotion(0, 5);
      }
      break;

    case 10:
      if (grp.drawAni(gl, ANI_PLAYER[common.player[0].nAniIdx], nTempUnitX, nTempUnitY, 5, common.player[0].ticker, bDrawHero)) {
        setPlayerMotion(0, 12);
        if (common.tutorialDrawData.bWork && common.tutorialDrawData.nNum == 3) {
          if (common.tutorialDrawData.scene == 1) common.tutorialDrawData.scene = 2;
        }
      }
      break;

    case 11:
      if (grp.drawAni(gl, ANI_PLAYER[common.player[0].nAniIdx], nTempUnitX, nTempUnitY, 7, common.player[0].ticker, bDrawHero)) {
        setPlayerMotion(0, 5);
      }
      break;

    case 12: {
      boolean bCheck2 = true;

      if (grp.drawAni(gl, ANI_PLAYER[common.player[0].nAniIdx], nTempUnitX, nTempUnitY, 6, common.player[0].ticker, bDrawHero)) {
        // 타겟이 없으면 공격 중단
        if (common.player[0].nTarget == -1) {
          setPlayerMotion(0, 9);
          bCheck2 = false;
        }

        // 타겟이 사거리 밖이면 공격 중단
        else if (!canAttackByRange(0, common.player[0].nTarget, 6, 0, 0)) {
          setPlayerMotion(0, 9);
          bCheck2 = false;
        }
      }

      // 타격 프레임 처리
      if (bCheck2 && grp.getFrameInfo(ANI_PLAYER[common.player[0].nAniIdx], 6, common.player[0].ticker.nTic, 3) == 1
          && common.player[0].ticker.nDelay == 0) {
        sound.playSoundWithKey(nHeroType == 0 ? "SFX_11" : "SFX_13");
        sound.playEffectSound(nHeroType == 0 ? R.raw.mp3_sfx_11 : R.raw.mp3_sfx_13, false);

        if (common.player[0].nTarget != -1) {
          int nTemp10 = gameState.getHeroNormalAtt1(nHeroType, common.userData.getHeroLevel(nHeroType), 0);

          // 타격 이펙트 !
          addEffectUnitHit(0, common.player[0].nTarget, 285);
          addHPByHero(common.player[0].nTarget, -nTemp10);

          if (common.player[0].nTarget == 2) {
            addEnergyBar(1, -nTemp10);
          }

          if (common.bInfinity) {
            int nTemp10_3;
            int nTemp10_2;

            nTemp10_2 = nTemp10_3 = common.powerPartsAddStats[17][0] * nTemp10 / 100;

            addHP(0, nTemp10_3); // energy
            addInfinityGauge(1, nTemp10_2);


            // 확률로 즉사 처리
            if (common.powerPartsAddStats[18][0] > 0) {
              if (LibMath.rnd(100) < common.powerPartsAddStats[18][0]) {
                if (common.player[common.player[0].nTarget].nType != 35) {
                  setPlayerMotion(common.player[0].nTarget, 3);
                }
              }
            }
          }

          // 타격됐을때 죽었는지 살았는지 판별
          if (common.player[common.player[0].nTarget].nHP == 0) {
            setPlayerMotion(common.player[0].nTarget, 3);
          }

          // 다음 타겟 검색
          else {
            common.player[0].nTarget = findPlayer(0, 6, 0, 0);
          }
        }
      }
      break;
    }

    case 13:
      if (grp.drawAni(gl, ANI_PLAYER[common.player[0].nAniIdx], nTempUnitX, nTempUnitY, 10, common.player[0].ticker, bDrawHero)) {
        setPlayerMotion(0, 14);
        nHeroMachineScene = 14;
        grp.resetTicker(heroMachine.ticker);

        // 등장! 인피니티 모드시...
        if (common.bInfinity) {

          grp.setMovingPopup(gameUIFooterPopup, -nGameUIFooterX, nGameUIFooterX, 4.0f * nScale, 2.0f, 1.0f, 1);

          for (int q = 0; q < 8; q++) {
            setInfinitySlot(q, 9);
          }

        }

      }
      break;

    case 21:
      // 피격모션
      grp.drawAni(gl, ANI_PLAYER[common.player[0].nAniIdx], nTempUnitX, nTempUnitY, nHeroType == 0 ? 49
          : 28, common.player[0].ticker, bDrawHero);

      grp.drawAni(gl, ANI_HIT_EFFECT, nTempUnitX, nTempUnitY - (nHeroType == 0 ? 30 : 50) * nUnitScale, 9,
          common.player[0].playerTicker[0], bDrawHero);

      break;

    case 34:
      // 보호막 시작
      if (grp.drawAni(gl, ANI_PLAYER[common.player[0].nAniIdx], nTempUnitX, nTempUnitY, 37, common.player[0].ticker, bDrawHero)) {
        skillProtectShell.bWork = true;
        skillProtectShell.nNum = gameState.getHeroHP(3, common.userData.getHeroLevel(3));

        if (common.bInfinity) {
          common.infinityGauge[4].max = skillProtectShell.nNum;
        }

        addEnergyBar(4, skillProtectShell.nNum);
        setPlayerMotion(0, 5);
      }
      break;

    case 35:
      if (grp.drawAni(gl, ANI_PLAYER[common.player[0].nAniIdx], nTempUnitX, nTempUnitY, 24, common.player[0].ticker, bDrawHero)) {
        setPlayerMotion(0, 36);
        skillAZMCount = 0;
      }
      break;

    case 36:
      if (common.nGameSubState == 0) {
        common.player[0].nTic++;

        // 이펙트... 수류탄 던짐 던짐
        if (common.player[0].nTic % 15 == 14 && nEffectPoolNum < 50) {
          // 그 위치 표시와 그 이펙트 카운트 갯수 개방
          effectPool[nEffectPoolNum].x = common.player[0].nRealX - 40 * nUnitScale;
          effectPool[nEffectPoolNum].y = common.player[0].nRealY - 100 * nUnitScale;
          effectPool[nEffectPoolNum].nType = 276;

          // Move (Curve) 용도로 쓸 그 전용 변수 초기화
          effectPool[nEffectPoolNum].nTic = 0;
          // how fast~!
          effectPool[nEffectPoolNum].nTic2 = 0.05f;
          // 발사 각도
          effectPool[nEffectPoolNum].nTic3 = (float) Math.toRadians(250);
          // first exist
          effectPool[nEffectPoolNum].bShow = (nEffectPoolNum == 0) ? true : false;

          grp.resetTicker(effectPool[nEffectPoolNum].ticker);
          grp.resetTicker(effectPool[nEffectPoolNum].ticker2);

          effectPool[nEffectPoolNum].nAniIdx = skillAZMCount;
          // 파티클 데이터 가져오자.
          effectPool[nEffectPoolNum].nParticleIdx = getParticle();
          if (effectPool[nEffectPoolNum].nParticleIdx != -1) grp.setParticleData(peEffect[effectPool[nEffectPoolNum].nParticleIdx],
              PED_MISSILE, null, effectPool[nEffectPoolNum].x, effectPool[nEffectPoolNum].y);


          // 타겟 설정해줌.
          int nTargetCount = 0;
          int[] nTemp2 = new int[10];

          for (int z = 2; z < 100; z++) {
            if (common.player[z].nType != -1 && !common.player[z].bMyTeam && common.player[z].nMotion != 3
                && common.player[z].nRealX - nMapTempPos < grp.lcdW) {
              nTemp2[nTargetCount] = z;
              nTargetCount++;
              if (nTargetCount == 10) break;
            }
          }

          if (nTargetCount > 0) effectPool[nEffectPoolNum].nTarget = nTemp2[LibMath.rnd(nTargetCount)];
          else effectPool[nEffectPoolNum].nTarget = 0;

          skillAZMCount++;
          nEffectPoolNum++;

          sound.playSoundWithKey("SFX_27");
          sound.playEffectSound(R.raw.mp3_sfx_27, false);
        }
      }

      if (grp.drawAni(gl, ANI_PLAYER[common.player[0].nAniIdx], nTempUnitX, nTempUnitY, 25, common.player[0].ticker, bDrawHero)) {
        // 루핑스킬
        common.player[0].nScene++;

        if (common.player[0].nScene > 4) setPlayerMotion(0, 5);
      }
      break;

    case 37:
      if (common.player[0].ticker.nTic == 11 && common.player[0].ticker.nDelay == 0) {
        addCoin((byte) 3, common.player[0].nRealX, common.player[0].nRealY, 0);
      }

      if (grp.drawAni(gl, ANI_PLAYER[common.player[0].nAniIdx], nTempUnitX, nTempUnitY, 45, common.player[0].ticker, bDrawHero)) {
        setPlayerMotion(0, 5);
        bWorkMine = true;
      }
      break;

    case 40:
      // 레벨업 모션이 끝나면 레벨업 화면으로 전환
      if (grp.drawAni(gl, ANI_PLAYER[common.player[0].nAniIdx], nTempUnitX, nTempUnitY, nHeroType == 0 ? 48
          : 27, common.player[0].ticker, bDrawHero)) {
        setPlayerMotion(0, 5);

        gameState.showLoading();

        setGameSubState(gl, 4);

        setLevelup();

        pauseMsgInfo = new CommonHeader.DRAWSCENEINFO();

        grp.setAniGIDGroupID(ANI_LEVELUP, 1, R.raw.gid_icon_infi);

        // 좌우에서 메뉴UI 제목 등장
        grp.setMovingPopup(gameUIHeaderPopup, nGameUIHeaderX, -nGameUIHeaderX, 1.5f * nScale, 2.0f, 1.0f, 0);
        grp.setMovingPopup(gameUIFooterPopup, nGameUIFooterX, -nGameUIFooterX, 2.0f * nScale, 2.0f, 1.0f, 0);

        grp.setMovingPopup(gameUIItemPopup, grp.lcdW / 2, grp.lcdW, 2.0f * nScale, 2.0f, 1.0f, 1);

        grp.setMovingPopup(levelupHeaderPopup, -(grp.lcdH / 2), grp.lcdH / 2, 1.5f * nScale, 2.0f, 1.0f, 1);
        grp.setMovingPopup(levelupFooterPopup, grp.lcdH, grp.lcdH / 2, 1.5f * nScale, 2.0f, 1.0f, 0);

        levelup = new LibGraphics.SUBDRAWDATA();

        gameState.releaseLoading();
      }
      break;

    case 41:
      if (grp.getFrameInfo(ANI_PLAYER[12], 30, common.player[0].ticker.nTic, 3) == 1 && common.player[0].ticker.nDelay == 0) {
        addEffect(295, common.player[0].nRealX, common.player[0].nRealY - 30 * nUnitScale);
      }

      if (common.player[0].ticker.nTic == 5 && common.player[0].ticker.nDelay == 0) {
        sound.playSoundWithKey("SFX_36");
        sound.playEffectSound(R.raw.mp3_sfx_36, false);
      }

      if (grp.drawAni(gl, ANI_PLAYER[common.player[0].nAniIdx], nTempUnitX, nTempUnitY, 30, common.player[0].ticker, bDrawHero)) {
        setPlayerMotion(0, 5);
      }
      break;

    case 42:
      if (common.player[0].ticker.nTic == 7 && common.player[0].ticker.nDelay == 0) {
        sound.playSoundWithKey("SFX_37");
        sound.playEffectSound(R.raw.mp3_sfx_37, false);
      }

      if (common.player[0].ticker.nTic > 13 && common.player[0].ticker.nTic < 18 && common.player[0].ticker.nDelay == 0) {
        float nTemp1 = common.player[0].nRealX + grp.getAreaX(ANI_PLAYER[12], 32, common.player[0].ticker.nTic, 0);
        float nTemp2 = nTemp1 + grp.getAreaW(ANI_PLAYER[12], 32, common.player[0].ticker.nTic, 0);

        for (int z = 0; z < 100; z++) {
          if (!common.player[z].bMyTeam && canAttack(0, z, true)
              && LibMath.isCollision(common.player[z].nRealX, nTemp1, nTemp2)) {
            int nTemp10 = gameState.getHeroNormalAtt0(17, common.userData.getHeroLevel(16), z);

            // 타격 이펙트 !
            addEffectUnitHit(0, z, 296);
            addHPByHero(z, -nTemp10);

            if (common.player[z].nHP == 0) {
              setPlayerMotion(z, 3);
            }
            // 유닛타격 모션
            // 넉백 여부로 밀리는 몹인지 안밀리는몹인지 판단한다.
            else {
              if (z > 2) {
                setPlayerMotion(z,
                    common.unitData[common.player[z].nType].KNOCKBACK == 0 ? 20 : 21);
              }

            }

            if (common.bInfinity) {
              int nTemp10_3;
              int nTemp10_2;

              nTemp10_2 = nTemp10_3 = common.powerPartsAddStats[17][0] * nTemp10 / 100;

              addHP(0, nTemp10_3); // energy
              addInfinityGauge(1, nTemp10_2);


              // 확률로 즉사 처리
              if (common.powerPartsAddStats[18][0] > 0) {
                if (LibMath.rnd(100) < common.powerPartsAddStats[18][0]) {
                  if (common.player[z].nType != 35) {
                    setPlayerMotion(z, 3);
                  }
                }
              }
            }

          }
        }
      }

      if (common.player[0].ticker.nTic < 12 && common.player[0].ticker.nDelay == 0) {
        grp.setBounce(screenEffect.bounce, 1.0f * nUnitScale, 0.5f * nUnitScale);
      } else if (common.player[0].ticker.nTic > 12 && common.player[0].ticker.nTic < 20) {
        nMapScreenPosX -= 2.0f * 5.0f * nMapScale;
      }
      if (common.player[0].ticker.nTic == 18 && common.player[0].ticker.nDelay == 0) {
        grp.setBounce(screenEffect.bounce, 3.0f * nUnitScale, 1.0f * nUnitScale);
      }

      bAutoMoveMap = false;

      if (grp.drawAni(gl, ANI_PLAYER[common.player[0].nAniIdx], nTempUnitX, nTempUnitY, 32, common.player[0].ticker, bDrawHero)) {
        common.player[0].nRealX += 43 * 3.0f * nUnitScale;

        if (common.player[0].nRealX > nMapEdgyR) common.player[0].nRealX = nMapEdgyR;
        setPlayerMotion(0, 5);
      }

      break;

    case 43:
      if (common.player[0].ticker.nDelay == 0) {
        grp.setBounce(screenEffect.bounce, 2.0f * nUnitScale, 1.0f * nUnitScale);
      }

      if (grp.drawAni(gl, ANI_PLAYER[common.player[0].nAniIdx], nTempUnitX, nTempUnitY, 35, common.player[0].ticker, bDrawHero)) {
        common.player[0].nTic++;

        if (common.player[0].nTic == 3) {
          setPlayerMotion(0, 44);
          sound.playSoundWithKey("SFX_35");
          sound.playEffectSound(R.raw.mp3_sfx_35, false);
          grp.setMovingPopup(gameUIFooterPopup, nGameUIFooterX, -nGameUIFooterX, 4.0f * nScale, 2.0f, 1.0f, 0);

          for (int q = 0; q < 8; q++) {
            setInfinitySlot(q, 9);
          }

        }

      }

      break;

    case 44:
      if (common.player[0].ticker.nDelay == 0) {
        grp.setBounce(screenEffect.bounce, 3.0f * nUnitScale, 1.5f * nUnitScale);
      }

      if (grp.drawAni(gl, ANI_PLAYER[common.player[0].nAniIdx], nTempUnitX, nTempUnitY, 36, common.player[0].ticker, bDrawHero)) {
        common.player[0].nTic++;

        nHeroType = 0;
        common.player[0].nAniIdx = 11;
        // 보관해둔 HP 복구
        common.player[0].nHP = nTempJasonHP;
        common.player[0].nMaxHP = gameState.getHeroHP(0, common.userData
            .getHeroLevel(0));

        setPlayerMotion(0, 5);

        addEnergyBar(0, common.player[0].nHP);

        common.skillSlotData[1].nTic = common.skillSlotData[0].nTic = 0;

        chageHeroPicture = new CommonHeader.DRAWSCENEINFO();
        chageHeroPicture.nType = 2;

        // 등장! 인피니티 모드시...
        if (common.bInfinity) {
          grp.setMovingPopup(gameUIFooterPopup, -nGameUIFooterX, nGameUIFooterX, 4.0f * nScale, 2.0f, 1.0f, 1);

          for (int q = 0; q < 8; q++) {
            setInfinitySlot(q, q + 1);
          }

        }

        // 폭발 이펙트 !!! 팡팡!
        for (int k = 0; k < 100; k++) {
          // 해당 유닛 있고, 대상이 적대자 대상만 공격한다.
          if (common.player[k].nType != -1 && !common.player[k].bMyTeam) {
            // 피해량 설정
            int nTemp10 = gameState.getHeroNormalAtt0(18, common.userData
                .getHeroLevel(16), k);

            // 타격 이펙트 !
            addEffectUnitHit(0, k, 283);
            addHPByHero(k, -nTemp10);

            // player player dead flag
            if (common.player[k].nHP == 0) setPlayerMotion(k, 3);

            else {
              if (k > 2) setPlayerMotion(k, 21);
            }

            if (common.bInfinity) {
              int nTemp10_3;
              int nTemp10_2;

              nTemp10_2 = nTemp10_3 = common.powerPartsAddStats[17][0] * nTemp10 / 100;

              addHP(0, nTemp10_3); // energy
              addInfinityGauge(1, nTemp10_2);


              // 확률로 즉사 처리
              if (common.powerPartsAddStats[18][0] > 0) {
                if (LibMath.rnd(100) < common.powerPartsAddStats[18][0]) {
                  if (common.player[k].nType != 35) {
                    setPlayerMotion(k, 3);
                  }
                }
              }
            }

          }
        }

      }

      if (common.player[0].ticker.nTic == 24 && common.player[0].ticker.nDelay == 0) {
        screenEffect2 = new LibGraphics.MOVINGPOPUP();
        screenEffect2.bWork = true;
      }

      break;
    }

    grp.setFlip(false);
    grp.setAniColor(255, 255, 255, 255);

    // ////////////////////////////////////////////////////////////////////////////////
    // /// 보호막 그리기
    // ////////////////////////////////////////////////////////////////////////////////
    if (skillProtectShell.bWork) {
      switch (skillProtectShell.scene) {
        case 0:
          if (grp.drawAni(gl, ANI_PLAYER[common.player[0].nAniIdx], nTempUnitX, nTempUnitY, 38, skillProtectShell.ticker)) {
            skillProtectShell.scene++;
          }
          break;

        case 1:
          float nTemp = 0;

          if (common.player[0].nMotion == 7) {
            nTemp = grp.getObjX(ANI_PLAYER[common.player[0].nAniIdx], 9, common.player[0].ticker.nTic, 0);
          }

          if (skillProtectShell.nTic < common.heroData[3].USE_TIME - 100) {
            grp.setAlpha(100);

            if (skillProtectShell.nTic % 20 < 10) {
              grp.setAniSize((float) (1.0 + (skillProtectShell.nTic % 10) / 100));
            } else {
              grp.setAniSize((float) (1.1 - (skillProtectShell.nTic % 10) / 100));
            }

            grp.drawAniOneFrame(gl, ANI_PLAYER[common.player[0].nAniIdx], nTempUnitX + nTemp, nTempUnitY, 39, 0);

            if (skillProtectShell.nTic % 20 < 10) {
              grp.setAniSize((float) (1.0 - (skillProtectShell.nTic % 10) / 100));
            } else {
              grp.setAniSize((float) (0.9 + (skillProtectShell.nTic % 10) / 100));
            }

            grp.setAlpha(150);
            grp.drawAniOneFrame(gl, ANI_PLAYER[common.player[0].nAniIdx], nTempUnitX + nTemp, nTempUnitY, 39, 2);

            grp.setAlpha(256);
            grp.setAniSize(1);

            grp.drawAni(gl, ANI_PLAYER[common.player[0].nAniIdx], nTempUnitX + nTemp, nTempUnitY, 44,
                skillProtectShell.ticker2);

          } else {
            grp.drawAni(gl, ANI_PLAYER[common.player[0].nAniIdx], nTempUnitX + nTemp, nTempUnitY, 40, skillProtectShell.ticker2);

            if (skillProtectShell.nTic >= common.heroData[3].USE_TIME) {
              // 남은 생명력 감소
              addHP(0, -skillProtectShell.nNum);

              skillProtectShell.scene++;
            }
          }

          if (common.nGameSubState == 0) {
            skillProtectShell.nTic++;
          }

          if (bHeroDamage) {
            if (grp.drawAni(gl, ANI_PLAYER[common.player[0].nAniIdx], nTempUnitX + nTemp, nTempUnitY, 42,
                skillProtectShell.ticker4)) {
              bHeroDamage = false;
            }
          }
          break;

        case 2:
          // 보호막 깨짐.
          if (grp.drawAni(gl, ANI_PLAYER[common.player[0].nAniIdx], nTempUnitX, nTempUnitY, 41, skillProtectShell.ticker)) {
            skillProtectShell = new LibGraphics.SUBDRAWDATA();

            addEffect(277, nTempUnitX, nTempUnitY);

            // 파티클 데이터 가져오자.
            grp.setParticleData(skillProtectShellParticle, skillProtectShellParticleData, null, nTempUnitX, nTempUnitY);
          }

          break;
      }
    }

  }

};
