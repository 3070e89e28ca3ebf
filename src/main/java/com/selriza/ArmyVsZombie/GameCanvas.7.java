package com.selriza.ArmyVsZombie;

import android.graphics.PointF;
import android.opengl.GLSurfaceView;

import com.cyvotec.LibOpenGL.LibCommon;
import com.cyvotec.LibOpenGL.LibFile;
import com.cyvotec.LibOpenGL.LibGraphics;
import com.cyvotec.LibOpenGL.LibMath;
import com.cyvotec.LibOpenGL.LibMedia;

import javax.microedition.khronos.egl.EGLConfig;
import javax.microedition.khronos.opengles.GL10;

public class GameCanvas implements GLSurfaceView.Renderer {

public Common common;
public LibFile file;
public GameState gameState;
final static int GAME_LOGO  = 1;
final static int GAME_MENU  = 2; 
final static int GAME_LOAD_BATTLE   = 3;
final static int GAME_MAIN      = 4;

final static int GAME_INFINITY_MENU = 5;    
final static int GAME_INFINITY_LOAD = 7;
final static int GAME_INFINITY_MAIN = 6;
final static int GAME_INITIALIZE    = 0;

public LibGraphics  grp;
public LibMedia sound;
public Battle   battle;

LibGraphics.ANIMATIONINFO   ANI_MENUUI;
PointF  mapPos;
long nTouchStartTime;   

boolean bMoveMap;
boolean bMoveMap2;

LibGraphics.MOVINGPOPUP movingPopup;

LibGraphics.ANITICKER coinShopTicker[];
int nCoinShopScene;
LibGraphics.BOUNCE BOUNCE_COINSHOP;
LibGraphics.MOVINGPOPUP movingCoinShop;

public boolean loadMainMenuRes(GL10 gl,int diff){
    
    battle.loadHeroData();
    battle.loadUnitData();
    
     sound.playSoundBg(R.raw.mp3_main, true);

    ANI_MENUUI = grp.loadAniData(R.raw.gap_mainmenu,common.nMenuScale);
     
    grp.loadGID(gl, R.raw.gid_menu, common.nMenuScale);
    grp.loadGID(gl, R.raw.gid_common, common.nMenuScale);
    grp.loadGID(gl, R.raw.gid_fx, common.nMenuScale);
    grp.loadGID(gl, R.raw.gid_wolrdmap, common.nMenuScale);
    grp.loadGID(gl, R.raw.gid_flag, common.nMenuScale);
    grp.loadGID(gl, R.raw.gid_menuicon, common.nMenuScale);
    grp.loadGID(gl, R.raw.gid_font, common.nMenuScale);
    grp.loadGID(gl, R.raw.gid_icon, common.nMenuScale);
    grp.loadGID(gl, R.raw.gid_common_menu, common.nMenuScale);
    grp.loadGID(gl, R.raw.gid_goldshop_infi, common.nMenuScale);
    grp.loadGID(gl, R.raw.gid_pop, common.nMenuScale);
    grp.loadGID(gl, R.raw.gid_deck,common.nMenuScale);
    grp.loadGID(gl, R.raw.gid_money,common.nMenuScale);
    
    grp.setAniGIDGroupID(ANI_MENUUI, 0, R.raw.gid_menu);
    grp.setAniGIDGroupID(ANI_MENUUI, 1, R.raw.gid_common);  
    grp.setAniGIDGroupID(ANI_MENUUI, 2, R.raw.gid_fx);  
    grp.setAniGIDGroupID(ANI_MENUUI, 3, R.raw.gid_wolrdmap);
    grp.setAniGIDGroupID(ANI_MENUUI, 4, R.raw.gid_flag);
    grp.setAniGIDGroupID(ANI_MENUUI, 5, R.raw.gid_menuicon);
    grp.setAniGIDGroupID(ANI_MENUUI, 6, R.raw.gid_font);
    grp.setAniGIDGroupID(ANI_MENUUI, 7, R.raw.gid_icon);   
    grp.setAniGIDGroupID(ANI_MENUUI, 12, R.raw.gid_common_menu);   
    grp.setAniGIDGroupID(ANI_MENUUI, 13, R.raw.gid_goldshop_infi);
    grp.setAniGIDGroupID(ANI_MENUUI, 14, R.raw.gid_pop);
    grp.setAniGIDGroupID(ANI_MENUUI, 8, R.raw.gid_deck);
    grp.setAniGIDGroupID(ANI_MENUUI, 9, R.raw.gid_money);    

    common.strDataMainMenu = file.loadStringData(R.raw.dat_string_mainmenu);
    common.strDataTutorial = file.loadStringData(R.raw.dat_string_tutorial);
    return true;
    
}

public void loadStagePosData(){
    
    byte data[] = file.loadFileFromRes(R.raw.dat_stage_xy);
    file.nLoadFilePos = 0;
    
    int iMapAll = file.fsReadSint32J(data);   
    file.fsReadSint32J(data);   
    for(int i=0;i<iMapAll;i++){       
        short nChapter = 0 ;
        
        byte    stageData[] = new byte[2];
        
        file.fsReadSint8(data);
        file.fsReadSint32J(data); // map index
        file.fsReadSint8(data); 
        
        common.stagePosData[i].x= (int)(file.fsReadSint32J(data) * common.nMenuScale * 2.0);
        file.fsReadSint8(data);
        common.stagePosData[i].y = (int)(file.fsReadSint32J(data) * common.nMenuScale * 2.0);
        file.fsReadSint8(data);
        
        stageData[0] = (byte) file.fsReadSint32J(data);
        file.fsReadSint8(data);
        stageData[1] = (byte)file.fsReadSint32J(data);
        file.fsReadSint8(data);
        
        common.stagePosData[i].OpenStageData[0] = stageData[0];
        common.stagePosData[i].OpenStageData[1] = stageData[1];
        
        int nBoss = file.fsReadSint32J(data);
        
        if(nBoss ==-1){
            common.stagePosData[i].bBoss = false;
        } else{
            common.stagePosData[i].bBoss = true;
        }
        
        //Chapter
        file.fsReadSint8(data);
        nChapter = (short) file.fsReadSint32J(data);
        common.stagePosData[i].chapter = nChapter; 
    }
}

   @Override
   public void      onDrawFrame(GL10 gl) 
    {
        gl.glClear(GL10.GL_COLOR_BUFFER_BIT | GL10.GL_DEPTH_BUFFER_BIT);
        paint(gl);
            grp.flush(gl);
    }

        @Override
        public void onSurfaceChanged(GL10 gl, int height, int width) {
            gl.glMatrixMode(GL10.GL_PROJECTION);
            gl.glLoadIdentity();
            gl.glRotatef(270, 0, 0, 1);
            
        gl.glOrthof(0, width, 0, height, -1.0f, 1.0f);
    gl.glMatrixMode(GL10.GL_MODELVIEW);
    
            gl.glViewport(0, 0, height, width);

            gl.glEnable(GL10.GL_BLEND);
            gl.glBlendFunc(GL10.GL_SRC_ALPHA, GL10.GL_ONE_MINUS_SRC_ALPHA);
    
                LibCommon.println("onSurfaceChanged width = "+width+" height = "+height);
        }

        @Override
        public void onSurfaceCreated(GL10 gl, EGLConfig config) {
            gl.glDisable(GL10.GL_DITHER);
            gl.glHint(GL10.GL_PERSPECTIVE_CORRECTION_HINT,
                    GL10.GL_FASTEST);
            
            gl.glDisable(GL10.GL_LIGHTING);
            gl.glShadeModel(GL10.GL_FLAT);

            gl.glClearColor(0, 0, 0, 1);

            gl.glClearDepthf(1.0f);
            gl.glDisable(GL10.GL_DEPTH_TEST);

            gl.glBlendFunc(GL10.GL_SRC_ALPHA, GL10.GL_ONE_MINUS_SRC_ALPHA);
      gl.glEnableClientState(GL10.GL_VERTEX_ARRAY);


LibCommon.println("onSurfaceCreated");
            
        }

    public void paint(GL10 gl){
        
        
        grp.setAlpha(256);
        common.nTic++;
        switch(common.nGameState){
        
        case  GAME_INITIALIZE:  //0
        
            grp.initfntSystem(gl);
            gameState.initGameState(gl);
            initApplication();
            gameState.setGameState(gl, 9);   // game check
            gameState.netWorkProc(0);
            break;
        case  GAME_LOGO:    
            drawGameTitle(gl);
            
            break;
        case  GAME_MENU:    //num - 2
            drawGameMenu(gl);
            break;
        case GAME_LOAD_BATTLE:  //num - 3
            grp.fntSetSize(1.0f);
                gl.glClear(GL10.GL_COLOR_BUFFER_BIT);
        
        if(battle.loadRes(gl,common.nTic-1) ){
            common.tutorialDrawData.bWork = false;
            grp.freeGIDResID(gl, R.raw.gid_loading);
            grp.freeAniData(gl, common.ANI_LOADING);
            
            battle.initGame();

            gameState.setGameState(gl, GAME_MAIN);
            }           
            break;
        case GAME_MAIN: //num - 4
            gl.glClear(GL10.GL_COLOR_BUFFER_BIT );
            battle.paint(gl);
            break;
        case GAME_INFINITY_MENU:    //num - 5
            drawGameInfinityMenu(gl);
            break;
        case GAME_INFINITY_MAIN:    //num - 6
            drawGameInfinityMain(gl);
            break;
            
        case GAME_INFINITY_LOAD:    //num - 7
            grp.fntSetSize(1.0f);
            
            gl.glClear(GL10.GL_COLOR_BUFFER_BIT);
        if(battle.loadRes(gl,common.nTic-1) ){
            grp.freeGIDResID(gl, R.raw.gid_loading);
            grp.freeAniData(gl, common.ANI_LOADING);
            
            battle.initGame();
            gameState.setGameState(gl, GAME_MAIN);
            }   
            break;
        case 8:  //infinity initialize
            grp.fntSetSize(1.0f);
            
            gl.glClear(GL10.GL_COLOR_BUFFER_BIT);
            
            if( battle.loadRes(gl,common.nTic-1) ){
            grp.freeGIDResID(gl, R.raw.gid_loading);
            grp.freeAniData(gl, common.ANI_LOADING);
            
            battle.initGame();
            gameState.loadInfinityMode();
            common.userData.bTutorial = false;
            gameState.setGameState(gl, GAME_MAIN);
        }
            
            break;
        case 9:  //game check
            drawGameCheck(gl);
            
            break;
        }
    }
    
    public void setCoinShop(){
        nCoinShopScene = 0 ;
        
        for(int i = 0 ; i<5 ; i++){
            coinShopTicker[i] = new LibGraphics.ANITICKER();
            grp.resetTicker(coinShopTicker[i]);
        }
        
        BOUNCE_COINSHOP = new LibGraphics.BOUNCE();
        
        movingCoinShop = new LibGraphics.MOVINGPOPUP();
        grp.setMovingPopup(movingCoinShop, -(grp.lcdW ), grp.lcdW/2 , 5.0f * common.nMenuScale, 3.0f, 1, 1);
    }
    
    public void setInfinityInventory(int nDir){
        
        common.nTotalPartsItem = 0;
        common.shopPartsList = new short[200];
        
        switch(nDir){
        case 1:
        case 2:
        case 3:
            for(int j =0 ; j<200;j++ ){
                if(common.partsItemSlot[j].nType ==-1)
                        break;
                common.nTotalPartsItem++;
            }
            break;
        case 4:
            if(common.userData.bGenItem){
                common.shopPartsList[common.nTotalPartsItem] = 0;
                common.nTotalPartsItem++;
            }
            for(int j =0 ; j < 46 ;j++ ){
                    if(common.powerPartsInfo[j].GRADE == 0){
                        common.shopPartsList[common.nTotalPartsItem] = (short)j;
                        common.nTotalPartsItem++;
                    }
            }

            break;
        }
        if(common.nTotalPartsItem < 9)
        {
            common.nTotalPartsItem = 9;
        }
    }
    
    public void touchGameMenu(float x , float y){

        switch(common.nScene)
        {
        case 0: //map
            if(bMoveMap2){
                return;
            }
            bMoveMap = false;
            
            if(common.nSubScene == 0 && !bMoveMap && grp.nTouchMenuIdx == -1 && !common.bResultShowOpenMessage){
                for(int i = 1;i < 77 ;i++ ){
                    float rc_x =70 * common.nMenuScale * common.nMapScale;
                    float rc_y =70 * common.nMenuScale * common.nMapScale;

                    float rx = mapPos.x + (common.stagePosData[i].x * common.nMapScale) - rc_x / 2;
                    float ry = mapPos.y - (common.stagePosData[i].y * common.nMapScale) - rc_y / 2;
                    
                    if((common.userData.stageStatus[i] ==1||common.userData.stageStatus[i] ==2)&&LibMath.isCollision(x, y, rx, ry, rc_x, rc_y)){
                        
                        common.userData.setStage(i);
                        battle.loadStageData(common.userData.getStage());
                        
                        grp.setMovingPopup(movingPopup, -grp.lcdH , grp.lcdH/2 , 3.0f * common.nMenuScale, 2.0f, 1, 1);  
                        gameState.setGameSubScene(null, 10);
                        grp.resetTicker(common.menuTicker[18]);
                        
                        
                        common.nStageDifficult = 1;
                    }
                }       
            }   
            break;
        }
        
    }
    
    public void touchMoveEvent(float x, float y,int pointer) {

        common.lastTouch.x = x;
        common.lastTouch.y = y;

        grp.setTouchInfo(2, x, y);
        switch (common.nGameState) {

        case GAME_MAIN:

            battle.touchMoveEvent(common.lastTouch.x, common.lastTouch.y,
                    pointer);
            break;
        case GAME_INFINITY_MAIN:

            battle.touchMoveEvent(common.lastTouch.x, common.lastTouch.y,
                    pointer);
            break;
        case GAME_MENU:
            bMoveMap = true;
            break;
        default:

            break;
        }
    }

    public void touchPressEvent(float x, float y, int pointer) {

        common.firstTouch.x = x;
        common.firstTouch.y = y;

        nTouchStartTime = LibMath.getTime();
        grp.setTouchInfo(0, x, y);
        switch (common.nGameState) {

        case GAME_MENU:
            bMoveMap = false;
            bMoveMap2 = false;
            break;

        case GAME_MAIN:

            battle.touchPressEvent(common.firstTouch.x, common.firstTouch.y,
                    pointer);

            break;
        case GAME_INFINITY_MAIN:
            battle.touchPressEvent(common.firstTouch.x, common.firstTouch.y,
                    pointer);
            break;
        default:
            break;
        }
    }

    public void touchReleaseEvent(float x, float y, int pointer) {

        grp.setTouchInfo(1, x, y);

        switch (common.nGameState) {

        case GAME_MENU:
            touchGameMenu(x, y);

            break;

        case GAME_MAIN:

            battle.touchReleaseEvent(common.lastTouch.x, common.lastTouch.y,
                    pointer);

            break;

        case GAME_INFINITY_MAIN:

            battle.touchReleaseEvent(common.lastTouch.x, common.lastTouch.y,
                    pointer);

            break;
        default:
            break;
        }
    }
}
