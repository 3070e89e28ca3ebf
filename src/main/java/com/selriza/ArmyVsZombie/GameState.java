/*
 * Manages scene and state changes, save files, stat formulas and a background score-server request
 * for the game, all working on the shared Common object passed in. Scene and sub-scene setters
 * reset touch and animation tickers, and initGameState loads shared graphics that dalloc frees.
 * The main save is written by saveBaseData as a CRC32-prefixed run of 32-bit values and read back
 * by loadBaseData in exactly the same field order, while infinity mode keeps a separate file with
 * no checksum. Stat helpers combine table data from common with upgrade levels and power-part
 * bonuses. netWorkProc starts run() on a new thread, which posts form data and fills strRankData
 * for ranking requests.
 */
package com.selriza.ArmyVsZombie;

import android.content.Context;
import android.os.Build;
import android.provider.Settings;
import android.telephony.TelephonyManager;
import android.util.Log;

import com.cyvotec.LibOpenGL.LibCommon;
import com.cyvotec.LibOpenGL.LibFile;
import com.cyvotec.LibOpenGL.LibGraphics;
import com.cyvotec.LibOpenGL.LibMath;
import com.cyvotec.LibOpenGL.LibMedia;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.util.ArrayList;
import java.util.List;
import java.util.UUID;
import java.util.zip.CRC32;

import javax.microedition.khronos.opengles.GL10;

import org.apache.http.HttpResponse;
import org.apache.http.NameValuePair;
import org.apache.http.client.HttpClient;
import org.apache.http.client.entity.UrlEncodedFormEntity;
import org.apache.http.client.methods.HttpPost;
import org.apache.http.impl.client.DefaultHttpClient;
import org.apache.http.message.BasicNameValuePair;
import org.apache.http.params.HttpConnectionParams;

/**
 * Runnable so that netWorkProc can hand this same object to a Thread; run() then reads nNetType,
 * nRankType, nIapType and nIapPrice, which must be set before the thread starts.
 */
public class GameState implements Runnable 
{
    ArmyVsZombieView    view;
    LibGraphics         grp = null;
    LibFile             file = null;
    LibMedia            sound = null;
    Common              common;
    
    LibGraphics.BOUNCE  BOUNCE_POPUP;
    
    boolean             bShowLoading;                   // 인게임 로딩창
    LibGraphics.SUBDRAWDATA popupData;

    boolean  bOKProductRequest;             // 아이템 로드 했는지...
    
    public int nRankType; // 랭크 타입 ... 0->주점수(경험치) , 1-> 누적킬수
    
    /**
     * Ranking table: row 0 column 0 holds the player's own rank line, and rows 1 to 5 hold rank
     * number, name and score for the listed entries. run() clears every cell to an empty string
     * before each ranking request.
     */
    String strRankData[][] = new String[6][3];
    
    /**
     * Base address; run() appends login.php, ranking.php or IAP.php to it, depending on nNetType.
     */
    static String       strServerURL = "http://scores.example/games/armyvszombie/";   // 점수 서버 주소
    /**
     * True while a request thread is running; netWorkProc refuses to start another until run()
     * clears it, which happens on every exit path.
     */
    boolean             bNetwork;
    /**
     * Selects both the endpoint and the form fields in run(): TYPE_NET_LOGIN, TYPE_NET_RANKING, or
     * 2 for the purchase report.
     */
    int                 nNetType;
    
    /**
     * Sent as IAP_TYPE and IAP_PRICE, and only when nNetType is 2.
     */
    int                 nIapType;
    int                 nIapPrice;
    
    boolean             bGameCenter;                    // 게임 센터 사용가능한 상 기기(OS 버전)
    boolean             bAppStore;
    /**
     * Scale passed to every GID and animation load, so sprite sizes follow the screen height.
     */
    float               nMenuScale;
    
    /**
     * The request thread started by netWorkProc; run() sets it back to null when it finishes.
     */
    Thread              thread;

    int                 nPurchasesType;
    
    public GameState( LibGraphics pGRP, LibFile pFile, LibMedia pSound, Common pCommon, ArmyVsZombieView pView )
    {
        grp = pGRP;
        file = pFile;
        sound = pSound;
        common = pCommon;
        view = pView;
        
        switch( grp.tqLayout )
        {
        case 0:     nMenuScale = 0.5F;      break;
        case 1:     nMenuScale = 1.0F;      break;
        }
        

        bAppStore = false;
        // The value chosen by the switch above is replaced here, so the scale is always relative
        // to a 640-pixel screen height: lcdH 480 gives 0.75 and lcdH 1280 gives 2.0.
        nMenuScale = grp.lcdH / 640.0F;
    }
    /**
     * Keeps the current state in nTempGameState so it can be returned to later, then restarts at
     * scene 0, which through setGameScene also resets the sub-scene to 0.
     */
    public void setGameState(GL10 gl,int nState )
    {
    	common.nTempGameState = common.nGameState;
    	common.nGameState = nState;
    	setGameScene( gl, 0);
    	 grp.bTouchMenuWork = false;
    	 grp.nTouchMenuIdx = -1;

    }
    public boolean drawSystemPopup(int idx )
    {
    	return true;
    }
    /**
     * Releases exactly what initGameState loaded: the four common GID groups, the common animation
     * and the common string table. Call it with the GL context that loaded them.
     */
    public void dalloc( GL10 gl )
    {   
    	grp.freeGIDResIDLock(gl,R.raw.gid_common);
    	grp.freeGIDResIDLock(gl,R.raw.gid_common2);
    	grp.freeGIDResIDLock(gl,R.raw.gid_common_infinity);
    	grp.freeGIDResIDLock(gl,R.raw.gid_pop);
    	
    	grp.freeAniData( gl, common.ANI_COMMON );
    	common.strDataCommon = null;
    }
    /**
     * Every scene change restarts the frame counter nTic and clears touch state, the 10 animation
     * tickers and the 20 menu tickers. It then forces sub-scene 0, so no sub-scene state carries
     * over from the previous scene.
     */
    public void setGameScene( GL10 gl, int type )
    {
     	common.nTic = 0;

    	common.nPreScene = common.nScene;      
		common.nScene = type;

		grp.bTouchMenuWork = false;
		grp.nTouchMenuIdx = -1;
 		grp.resetTouchInfo();
		for( int i = 0 ; i < 10 ; i++ ) grp.resetTicker( grp.aniTicker[i]);
		for( int i = 0 ; i < 20 ; i++ ) grp.resetTicker( common.menuTicker[i]);
		setGameSubScene(gl ,0 );

    }
    /**
     * Changes only the sub-state and leaves nGameState as it is, unlike setGameState; the scene
     * still restarts at 0.
     */
    public void setGameSubState(GL10 gl,int nState )
    {
    	common.nGameSubState = nState;
    	setGameScene( gl, 0 );

    }
    /**
     * A lighter reset than setGameScene: the menu tickers are left alone, and text info is reset
     * only when a GL context is given, so passing null skips that GL-dependent step.
     */
    public void setGameSubScene( GL10 gl, int type )
    {
    	common.nTic = 0;
    	
     	common.nPreSubScene = common.nSubScene;     
		common.nSubScene = type;    

		grp.bTouchMenuWork = false;
		grp.nTouchMenuIdx = -1;
 		grp.resetTouchInfo();
		for( int i = 0 ; i < 10 ; i++ ) grp.resetTicker( grp.aniTicker[i]);
    	if( gl != null ) grp.resetTextInfo(gl);

    }
    /**
     * The four GID groups must be loaded before setAniGIDGroupID binds them to group slots 0 to 3
     * of ANI_COMMON; dalloc undoes all of this.
     */
    public void initGameState( GL10 gl )
    {
    	common.ANI_COMMON = grp.loadAniData( R.raw.gap_common, nMenuScale );

    	grp.loadGID(gl,R.raw.gid_common, nMenuScale, true);
    	grp.loadGID(gl,R.raw.gid_common2, nMenuScale, true);		
    	grp.loadGID(gl,R.raw.gid_common_infinity, nMenuScale, true);
    	
    	grp.loadGID(gl,R.raw.gid_pop, nMenuScale, true);
    	
        grp.setAniGIDGroupID( common.ANI_COMMON, 0, R.raw.gid_common );
        grp.setAniGIDGroupID( common.ANI_COMMON, 1, R.raw.gid_common2 );
        grp.setAniGIDGroupID( common.ANI_COMMON, 2, R.raw.gid_common_infinity );
        grp.setAniGIDGroupID( common.ANI_COMMON, 3, R.raw.gid_pop );
    	
		common.strDataCommon = file.loadStringData(R.raw.dat_string_common);

    }
    /**
     * removeInfinityMode leaves a one-byte file, so requiring at least 5 bytes treats that file,
     * like a missing one, as no run to resume.
     */
    public boolean checkInfinityModeSaveData()
    {
    	byte[] data = file.fsLoadFILE("dataInfi.plist");
    	
    	if( data == null || data.length < 5 ) return false;
    	return true;
    }
    /**
     * Reads the 47 signed 32-bit values that saveInfinityMode writes, in the same order: the wave
     * count, 25 skill levels, 10 unit levels, 5 now/max gauge pairs and the score. It returns
     * false only when the file is missing or empty.
     */
    public boolean loadInfinityMode()
    {
    	byte[] data = file.fsLoadFILE("dataInfi.plist");
    	
    	if( data == null || data.length <= 0 ) return false;
    	
    	// Every read advances the shared nLoadFilePos cursor, so the cursor must start at 0.
    	file.nLoadFilePos = 0;
    	common.waveData.waveCount = file.fsReadSint32(data);
    	for( int i = 0 ; i < 25 ; i++ )
    		common.infinityData.skillLevel[i] = file.fsReadSint32(data);
    	for( int i = 0 ; i < 10 ; i++ )
    		common.infinityData.nUnitLevel[i] = file.fsReadSint32(data);
    	
    	for( int i = 0 ; i < 5 ; i++ )
    	{
    		common.infinityGauge[i].now = file.fsReadSint32(data);
    		common.infinityGauge[i].max = file.fsReadSint32(data);
    		// dest starts equal to now, so each gauge begins at its loaded value.
    		common.infinityGauge[i].dest = common.infinityGauge[i].now;
    	}
    	common.infinityData.nScore = file.fsReadSint32(data);
    	
    	return true;
    }
    /**
     * Overwrites the file with a single zero byte rather than deleting it;
     * checkInfinityModeSaveData reads that as no save.
     */
    public void removeInfinityMode()
    {
    	byte[] data = new byte[1];
    	file.fsSaveFILE("dataInfi.plist", data );
    }
    /**
     * The 47 values take 188 bytes, well inside the 5000-byte buffer. The field order must stay in
     * step with loadInfinityMode, and this file carries no checksum.
     */
    public void saveInfinityMode()
    {
    	
    	byte[] data = new byte[5000];
    	
    	// fsWriteSint32 appends at the shared nSaveFilePos cursor, so the cursor must start at 0.
    	file.nSaveFilePos = 0;
    	file.fsWriteSint32( data, common.waveData.waveCount );
        	
    	for( int i = 0 ; i < 25 ; i++ )
        	file.fsWriteSint32( data, common.infinityData.skillLevel[i] );
    	
    	for( int i = 0 ; i < 10 ; i++ )
    		file.fsWriteSint32( data, common.infinityData.nUnitLevel[i] );
    	
    	for( int i = 0 ; i < 5 ; i++ )
    	{
    		file.fsWriteSint32( data, common.infinityGauge[i].now );
    		file.fsWriteSint32( data, common.infinityGauge[i].max );
    	}
    	file.fsWriteSint32( data, common.infinityData.nScore );
    	
    	file.fsSaveFILE("dataInfi.plist", data );	
    	
    	
    }
    /**
     * Resets only the infinity deck, where every entry of -1 means an empty slot, and sets the
     * tutorial flag; the infinity save file itself is left untouched.
     */
    public void resetInfinityData()
    {
    	common.infinityUserData.open = true;
    	for( int i = 0 ; i < CommonHeader.MAX_POWERPARTSDECK ; i++ )
    		common.infinityUserData.powerPartsDeck[i] = -1 ;
    	
    	common.userData.bTutorial = true;
    }
    /**
     * Returns 0 when data.plist is missing, after flagging a new game on the canvas. Returns 1
     * after a successful load, and 2 when the stored CRC32 does not match, in which case userData
     * is left unchanged. Values are read by position, so the field order must mirror saveBaseData
     * exactly.
     */
    public int loadBaseData()
    {
    	LibCommon.println(">>>>>>>>>>> loadBaseData work <<<<<<<<<<");

    	byte[] data = file.fsLoadFILE("data.plist");
    	
    	if( data == null )
    	{
    		
    		Log.d("TEST","ERROR !!!!!  NO FILE !!! loadBaseData() ");
    		
    		view.canvas.bNewGame = true;
    		return 0;
    	}
    	
    	file.nLoadFilePos = 0;
        // The first 8 bytes hold the CRC32 of everything after them, as written by saveBaseData.
        long    cSum = file.fsReadUint64( data );
        

        CRC32   cCRC = new CRC32();
        // The checksum covers byte 8 to the end of the file, so any changed payload byte makes the
        // value differ.
        cCRC.update( data, 8,data.length-8 );
        LibCommon.println("crc ========>"+cCRC.getValue());
        if( cCRC.getValue() == cSum )
        {
    		// Skips past the checksum to the first payload value, rnd.
    		file.nLoadFilePos = 8;

            LibCommon.println(" CRC CHECK OK!!!!!!!!");


    		// rnd is restored before any setter runs, matching saveBaseData, which writes it ahead
    		// of every other field.
    		common.userData.rnd = file.fsReadSint32(data);
    		common.userData.setStage( file.fsReadSint32(data) );
    		common.userData.setGold( file.fsReadSint32(data) );
    		
    		for( int i = 0 ; i < 15 ; i++ )
    	           common.userData.setUnitLevel( i, file.fsReadSint32(data) );
    		for( int i = 0 ; i < 21 ; i++ )
    	        common.userData.setHeroLevel( i, file.fsReadSint32(data) );

    		for( int i = 0 ; i < 6 ; i++ )
    		    common.userData.setItemCount( i, file.fsReadSint32(data) );
    		
    		for( int i = 0 ; i < 77 ; i++ )
    		{
    			// Each of the 77 stages stores a status and three clear flags; any stored value
    			// other than 1 reads as false.
    			common.userData .stageStatus[i]= (byte) file.fsReadSint32(data);
    			
    			for( int j = 0 ; j < 3 ; j++ )
    				common.userData .stageClear[i][j]= file.fsReadSint32(data)==1?true:false;
    		}		
    		
    		for( int i = 0 ; i < 35 ; i++ )
    			common.userData.setUnitOpen( i, file.fsReadSint32(data)==1?true:false );

    		for( int i = 0 ; i < 21 ; i++ )
    	        common.userData.setHeroOpen( i, file.fsReadSint32(data)==1?true:false );
    		
    		// This pass reads no data. A hero ends up open exactly when its UNLOCK_STAGE is at
    		// most the saved stage, so a stored flag can be overwritten either way. A hero with
    		// UNLOCK_STAGE -1 is open whenever the stage is -1 or higher.
    		for( int i = 0 ; i < CommonHeader.MAX_HERODATA ; i++ )
    		{
    			boolean bo = false;
    			
    			if( common.heroData[i].UNLOCK_STAGE <= common.userData.getStage() )	bo = true;
    			
    			if(bo!= common.userData.getHeroOpen( i ) )
    			{
    				common.userData.setHeroOpen( i , bo );
    			}
    		}
    		
    		// For every stage with any clear flag set, this opens each hero unlocked at that stage
    		// index and the first still-closed unit with that UNLOCK_STAGE. The break allows only
    		// one unit per stage per load. For example, if stage 4 is cleared and units 7 and 9
    		// both unlock at 4 and are closed, only unit 7 opens.
    		for( int i = 0 ; i < CommonHeader.MAX_STAGEPOSDATA ; i++ )
    		{
    			boolean bo = false;
    			
    			for( int j = 0 ; j < 3 ; j++ )
    				if(common.userData .stageClear[i][j])	bo = true;
    			if( bo )
    			{
    				for( int j = 0 ; j < CommonHeader.MAX_HERODATA  ; j++ )
    				{
    					if( i == common.heroData[j].UNLOCK_STAGE )
    					{
    						if(  common.userData.getHeroOpen( j ) == false  )
    						{
    							common.userData.setHeroOpen( j, true );

    						}
    					}
    				}
    				for( int j = 0 ; j < CommonHeader.MAX_UNITDATA ; j++ )
    				{
    					if( i == common.unitData[j].UNLOCK_STAGE )
    					{
    						if(  common.userData.getUnitOpen( j ) == false  )
    						{
    							common.userData.setUnitOpen( j, true );
    							break;
    						}
    					}
    				}
    			}	
    		}	
    		// Reading resumes here; the two passes above consumed no bytes.
    		common.userData.stageAllClear = (file.fsReadSint32(data))==1?true:false;
    		
    		for( int i = 0 ; i < 6 ; i++ )
    			common.slotData[i].nType = (byte) file.fsReadSint32(data);

    		for( int i = 0 ; i < 2 ; i++ )
    			common.skillSlotData[i].nType = (byte) file.fsReadSint32(data);

    		for( int i = 0 ; i < 19 ; i++ )
    			common.userData.achiement[i] = (file.fsReadSint32(data)==1?true:false);

    		common.userData.totalKill = file.fsReadSint32(data);
    		common.userData.totalUseSkill = file.fsReadSint32(data);
    		
    		for( int i = 0 ; i < 77 ; i++ )
    		    common.userData.stageScore[i] = file.fsReadSint32(data);

    		for( int i = 0 ; i < 6 ; i++ )
    		    common.userData.chapterScore[i] = file.fsReadSint32(data);

    		for( int i = 0 ; i < 2 ; i++ )
    			common.itemSlotData[i].nType= (byte) file.fsReadSint32(data);

    		
    		// Item counts 6 to 12 and hero levels 21 to 27 are stored here, after the slot data,
    		// not next to the lower indexes; saveBaseData writes them at this same position.
    		for( int i = 6 ; i < 13 ; i++ )
    			common.userData.setItemCount( i, file.fsReadSint32(data) );


    		for( int i = 21 ; i < 28 ; i++ )
    			common.userData.setHeroLevel( i, file.fsReadSint32(data));

    		common.userData.gem = file.fsReadSint32(data);
    		
    		common.infinityUserData.open = ( file.fsReadSint32(data)==1 ? true : false );
    		
    		for( int i = 0 ; i < 6 ; i++ )
    			common.infinityUserData.powerPartsDeck[i] = file.fsReadSint32(data);
    		
    		// 200 parts slots of 8 values each. The narrowing casts to byte and short keep only
    		// the low bits of each stored int.
    		for( int i = 0 ; i < 200 ; i++ )
    		{
    			common.partsItemSlot[i].nType = file.fsReadSint32( data );
    			common.partsItemSlot[i].bNew = file.fsReadSint32( data )==1?true:false;
    			common.partsItemSlot[i].partsItemInfo.GRADE = (byte) file.fsReadSint32(data);
    			common.partsItemSlot[i].partsItemInfo.LEVEL= (short) file.fsReadSint32(data);
    			common.partsItemSlot[i].partsItemInfo.NAME_STRING_IDX = (short) file.fsReadSint32(data);
    			common.partsItemSlot[i].partsItemInfo.PART = (byte) file.fsReadSint32(data);
    			common.partsItemSlot[i].partsItemInfo.partsItemInfoIdx[0] = (byte) file.fsReadSint32(data);
    			common.partsItemSlot[i].partsItemInfo.partsItemInfoIdx[1] = (byte) file.fsReadSint32(data);
        
    		}
    		common.userData.bTutorial = (file.fsReadSint32(data)==1?true:false);
    		
    
    		for( int i = 19 ; i < 34 ; i++ )
    			common.userData.achiement[i] = (file.fsReadSint32(data)==1?true:false);

    		common.userData.nUpgradeCount = file.fsReadSint32(data);
    		common.userData.nKillCount = file.fsReadSint32(data);
    		common.userData.nPlayTime = file.fsReadSint32(data);
    		common.userData.nGetBunusGold = file.fsReadSint32(data);
    		common.userData.bGenItem = file.fsReadSint32(data)==1?true:false;
    		common.userData.nGenItemTime= file.fsReadSint32(data);
    		common.userData.nGenItemType[0]= file.fsReadSint32(data);
    		common.userData.nGenItemType[1]= file.fsReadSint32(data);
    		common.userData.nGenItemStayTime= file.fsReadSint32(data);
    		
    		common.userData.bInfinityOpen = ( file.fsReadSint32(data)==1 ? true : false );
    		
    		// The player name is the last field, and fsReadStringJ must pair with the
    		// fsWriteStringJ call in saveBaseData.
    		common.userData.strPlayerName = file.fsReadStringJ(data);
    		

    		// If infinity mode was never flagged open but any stage from index 19 onward has a
    		// clear flag, it is opened now. gem is set to 10, replacing any saved gem count rather
    		// than adding to it.
    		if( common.userData.bInfinityOpen == false )
    		{
    			boolean bo = false;
    			for( int i = 19 ; i < CommonHeader.MAX_STAGEPOSDATA ; i++ )
    				if(common.userData.stageClear[i][0] || common.userData.stageClear[i][1] ||common.userData.stageClear[i][2] )
    				{
    					bo = true;
    					break;
    				}
    			
    			if( bo )
    			{
    				common.userData.gem = 10;
    				common.userData.bInfinityOpen = true;
    			}
    		}
    		
    		return 1;
        }
        else
        { 
            LibCommon.println(" CRC CHECK ERROR!!!!!!!!");

        }
    	
    	return 2;
    }
  
    /**
     * Writes the payload starting at offset 8, then fills offset 0 with its CRC32, which gives the
     * layout loadBaseData checks.
     */
    public void saveBaseData()
    {
        // A new rnd is drawn on every save, and rnd itself is updated first. Each encoded field
        // then calls its change method with the old and new rnd before its getter is written.
        // Fields written straight from public members, such as stageStatus, gem and the scores,
        // skip that step.
        int     preRnd = common.userData.rnd;
        int     postRnd = LibMath.rnd(100,common.userData.rnd);
        common.userData.rnd = postRnd;
        
        LibCommon.println("saveBaseData work preRnd = "+preRnd +" postRnd = "+postRnd);

        // A fixed 99999-byte buffer; everything written below must fit in it.
        byte[] data = new byte[99999];
        
        // The payload starts after the 8 bytes reserved for the checksum.
        file.nSaveFilePos = 8;  

        file.fsWriteSint32( data, common.userData.rnd );
        
        common.userData.changeStage( preRnd,postRnd );
        file.fsWriteSint32( data, common.userData.getStage() );

        common.userData.changeGold( preRnd,postRnd );
        file.fsWriteSint32( data, common.userData.getGold() );

        for( int i = 0 ; i < 15 ; i++ )
        {
        	common.userData.changeUnitLevel( i, preRnd,postRnd );
            file.fsWriteSint32( data, common.userData.getUnitLevel(i) );
        }
        for( int i = 0 ; i < 21 ; i++ )
        {
        	common.userData.changeHeroLevel( i, preRnd,postRnd );
            file.fsWriteSint32( data, common.userData.getHeroLevel(i) );
        }

        for( int i = 0 ; i < 6 ; i++ )
        {
        	common.userData.changeItemCount(i,preRnd,postRnd);
        	file.fsWriteSint32( data, common.userData.getItemCount( i ) );
        }
		
    	for( int i = 0 ; i < 77 ; i++ )
    	{
        	file.fsWriteSint32( data, common.userData .stageStatus[i] );
        	   		
    		for( int j = 0 ; j < 3 ; j++ )
            	file.fsWriteSint32( data, common.userData .stageClear[i][j]?1:0 );
    	}
    	
        for( int i = 0 ; i < 35 ; i++ )
        {
           common.userData.changeUnitOpen( i, preRnd,postRnd );
           file.fsWriteSint32( data, common.userData.getUnitOpen( i )==true?1:0 );
        }

        for( int i = 0 ; i < 21 ; i++ )
        {
            common.userData.changeHeroOpen( i, preRnd,postRnd );
            file.fsWriteSint32( data, common.userData.getHeroOpen( i )==true?1:0 );
        }
                
    	file.fsWriteSint32( data, common.userData.stageAllClear?1:0 );

		for( int i = 0 ; i < 6 ; i++ )
			file.fsWriteSint32( data, common.slotData[i].nType );

		for( int i = 0 ; i < 2 ; i++ )
			file.fsWriteSint32( data, common.skillSlotData[i].nType );
		
		for( int i = 0 ; i < 19 ; i++ )
			file.fsWriteSint32( data, common.userData.achiement[i]==true?1:0 );


		file.fsWriteSint32( data, common.userData.totalKill );
		file.fsWriteSint32( data, common.userData.totalUseSkill );
		
		for( int i = 0 ; i < 77 ; i++ )
		    file.fsWriteSint32( data,common.userData.stageScore[i] );

		for( int i = 0 ; i < 6 ; i++ )
		    file.fsWriteSint32( data,common.userData.chapterScore[i] );

		for( int i = 0 ; i < 2 ; i++ )
			file.fsWriteSint32( data, common.itemSlotData[i].nType );
		

	    for( int i = 6 ; i < 13 ; i++ )
       {
				common.userData.changeItemCount( i, preRnd,postRnd );
				file.fsWriteSint32( data, common.userData.getItemCount( i ) );
       }

		   for( int i = 21 ; i < 28 ; i++ )
		   {
				common.userData.changeHeroLevel( i, preRnd,postRnd );
				file.fsWriteSint32( data, common.userData.getHeroLevel( i ) );
		    }
		   
		   file.fsWriteSint32( data, common.userData.gem);
		   
		   file.fsWriteSint32( data, common.infinityUserData.open ? 1 : 0  );
		   
		   for( int i = 0 ; i < 6 ; i++ )
			   file.fsWriteSint32( data,common.infinityUserData.powerPartsDeck[i] );
		   
		   for( int i = 0 ; i < 200 ; i++ )
		   {
			   	   file.fsWriteSint32( data, common.partsItemSlot[i].nType );
	    			file.fsWriteSint32( data, common.partsItemSlot[i].bNew ? 1 : 0 );
	    			file.fsWriteSint32( data, common.partsItemSlot[i].partsItemInfo.GRADE );
	    			file.fsWriteSint32( data, common.partsItemSlot[i].partsItemInfo.LEVEL );
	    			file.fsWriteSint32( data, common.partsItemSlot[i].partsItemInfo.NAME_STRING_IDX );
	    			file.fsWriteSint32( data, common.partsItemSlot[i].partsItemInfo.PART );
	    			file.fsWriteSint32( data, common.partsItemSlot[i].partsItemInfo.partsItemInfoIdx[0] );
	    			file.fsWriteSint32( data, common.partsItemSlot[i].partsItemInfo.partsItemInfoIdx[1] );
		   }
		   
		   file.fsWriteSint32( data,common.userData.bTutorial ? 1 : 0);
		   
		    for( int i = 19 ; i < 34 ; i++ )
				file.fsWriteSint32( data, common.userData.achiement[i]==true?1:0 );
		    
		    file.fsWriteSint32( data, common.userData.nUpgradeCount);
		    file.fsWriteSint32( data, common.userData.nKillCount);
		    file.fsWriteSint32( data, common.userData.nPlayTime);
		    file.fsWriteSint32( data, common.userData.nGetBunusGold);
		    file.fsWriteSint32( data, common.userData.bGenItem ? 1 : 0);
		    file.fsWriteSint32( data, common.userData.nGenItemTime);
		    file.fsWriteSint32( data, common.userData.nGenItemType[0]);
		    file.fsWriteSint32( data, common.userData.nGenItemType[1]);
		    file.fsWriteSint32( data, common.userData.nGenItemStayTime);

		    file.fsWriteSint32( data, common.userData.bInfinityOpen ? 1 : 0  );

		    file.fsWriteStringJ( data, common.userData.strPlayerName);



		    
			// sz marks the end of the payload; the checksum covers bytes 8 up to sz.
			int sz = file.nSaveFilePos;
				
	        CRC32   cCRC = new CRC32();
	        cCRC.update( data, 8, file.nSaveFilePos-8 );
	        LibCommon.println("crc ========>"+cCRC.getValue());
			
	        // the checksum goes into the first 8 bytes, ahead of the payload
	        file.nSaveFilePos = 0;
	        file.fsWriteUint64( data, cCRC.getValue() );

	        // Puts the cursor back at the payload end after the checksum is written at 0, so
	        // nSaveFilePos again marks where the data ends.
	        file.nSaveFilePos = sz;
	        
	        
		    file.fsSaveFILE("data.plist", data );
	        LibCommon.println("saveBaseData work OK");
    }        
    /**
     * Builds a fresh USERDATA for a new game: stage 0 cleared, stage 1 open, first slot type 0,
     * skill slot 0 type 2, heroes and units with UNLOCK_STAGE -1 open, and all other counts and
     * levels 0. Each encoded value gets its change call from 0 to the new rnd before its setter,
     * the same order saveBaseData uses.
     */
    public void resetBaseData()
    {
        Log.d("TEST","<<<< resetBaseData >>>>");
        			
        common.userData = new CommonHeader.USERDATA();

        common.userData.bTutorial = true;
        // rnd must be set before any change or set call below uses it.
        common.userData.rnd = LibMath.rnd(100);
        common.userData.changeStage( 0,common.userData.rnd );

        common.userData.setStage( 0 );
        
        for( int i = 0 ; i < CommonHeader.MAX_SLOT_NUM ; i++ )
        	common.slotData[i].nType = -1;

        for( int i = 0 ; i < CommonHeader.MAX_ITEM_SLOT_NUM ; i++ )
        	common.itemSlotData[i].nType= -1;
 
        for( int i = 0 ; i < CommonHeader.MAX_ITEMDATA ; i++ )
        {
        	common.userData.changeItemCount(i,0,common.userData.rnd);
        	common.userData.setItemCount( i , 0 );
        }	
    		
    	for( int i = 0 ; i < CommonHeader.MAX_HERODATA ; i++ )
    	{
    		if( common.heroData[i].UNLOCK_STAGE == -1 )
    		{
    			common.userData.changeHeroOpen( i, 0, common.userData.rnd );
    			common.userData.setHeroOpen( i, true );
    		}
    		
    		common.userData.changeHeroLevel(i, 0,common.userData.rnd);
			common.userData.setHeroLevel(i,0);

    	}

    	for( int i = 0 ; i < CommonHeader.MAX_UNITDATA ; i++ )
    	{
    		if( common.unitData[i].UNLOCK_STAGE == -1 )
    		{
    			common.userData.changeUnitOpen( i, 0, common.userData.rnd );
    			common.userData.setUnitOpen( i, true );
    		}
        	
    	}

    	for( int i = 0 ; i < 15 ; i++ )
    	{
        common.userData.changeUnitLevel(i, 0,common.userData.rnd);
        common.userData.setUnitLevel(i, 0);
        }

    		
    	common.userData .stageStatus[0]= CommonHeader.STAGE_CLEAR;
    	common.userData .stageStatus[1]= CommonHeader.STAGE_OPEN;
    	common.userData.stageAllClear = false;

    	for( int i = 0 ; i < CommonHeader.MAX_SLOT_NUM ; i++ )
    		common.slotData[i].nType = -1;

    	for( int i = 0 ; i < 2 ; i++ )
    		common.skillSlotData[i].nType= -1;

    	common.slotData[0].nType = 0;
    
    	for( int i = 0 ; i < CommonHeader.MAX_ACHIEVEMENT ; i++ )
    		common.userData.achiement[i] = false;
		
    	for( int i = 0 ; i < CommonHeader.MAX_STAGEPOSDATA ; i++ )
		    common.userData.stageScore[i] = 0;
    		
		common.userData.totalKill = 0;
		common.userData.totalUseSkill = 0;
	
		for( int i = 0 ; i < 6 ; i++ )
		    common.userData.chapterScore[i] = 0;

		for( int i = 0 ; i < 2 ; i++ )
			common.skillSlotData[i].nType = -1;
		common.skillSlotData[0].nType = 2;

		// gem is set to 0 here and to 10 at the end, so a new game starts with 10.
		common.userData.gem = 0;
		
		common.userData.changeGold( 0,common.userData.rnd );
		common.userData.setGold(0);
		
		common.infinityUserData.open = false;
		for( int i = 0 ; i < CommonHeader.MAX_POWERPARTSDECK ; i++ )
			common.infinityUserData.powerPartsDeck[i] = -1 ;
		for( int i = 0 ; i < CommonHeader.MAX_PARTSITEMLSLOT ; i++ )
			common.partsItemSlot[i].nType = -1 ;
		
		common.userData.bGenItem = false;
		common.userData.nGenItemTime = 0;
		common.userData.nGenItemType[0] = -1;
		common.userData.nGenItemType[1] = -1;

		common.userData.gem = 10;
    }
    /**
     * A negative amount is a spend and applies only if the balance covers it; otherwise nothing
     * changes and false is returned. For example, with 30 gold, addGold(-50) returns false and
     * gold stays 30. Positive amounts always apply.
     */
    public boolean addGold( int gold )
    {
    	boolean     bo = true;
    	if( gold < 0 ) 
    	{
    		if( -gold <= common.userData.getGold() )
    		{
    			common.userData.addGold( gold );
    		}
    		else
    		{
    			bo = false;
    		}
    	}
    	else common.userData.addGold( gold );
    	return bo;
    }
    /**
     * Same rule as addGold, applied to the public gem field: with 5 gems, addGem(-7) returns false
     * and leaves 5, while addGem(-5) leaves 0.
     */
    public boolean addGem( int gem )
    {
    	boolean bo = true;
    	
    	if( gem < 0 )
    	{
    		if( -gem <= common.userData.gem )	common.userData.gem += gem;
    		else
    		{
    			bo = false;
    		}
    	}
    	else common.userData.gem += gem;
    	return bo;
    }
    public void setPopup( String str, int x, int y )
    {
    	
    }
    public int drawPopup()
    {
    	return 0;
    }
    
    /**
     * Fills the first slot whose nType is -1 and returns false only when all MAX_PARTSITEMLSLOT
     * slots are taken. The last-index test runs after the empty check, so a free last slot is
     * still filled. The stored level starts at 0, nType copies partsItemInfoIdx[0], and slot 0 is
     * marked as not new.
     */
    public boolean addPowerParts( CommonHeader.ONEPARTSITEMINFO add )
    {
    	boolean     bo = true;
    	
    	for( int i = 0 ; i < CommonHeader.MAX_PARTSITEMLSLOT ; i++ )
    	{
    		if( common.partsItemSlot[i].nType == -1 )
    		{
    			common.partsItemSlot[i].nType = add.partsItemInfoIdx[0];
    			common.partsItemSlot[i].bNew = i==0? false : true;
    			common.partsItemSlot[i].partsItemInfo.PART = add.PART;
    			common.partsItemSlot[i].partsItemInfo.GRADE= add.GRADE;
    			common.partsItemSlot[i].partsItemInfo.LEVEL = 0;
    			common.partsItemSlot[i].partsItemInfo.partsItemInfoIdx[0] = add.partsItemInfoIdx[0] ;
    			common.partsItemSlot[i].partsItemInfo.partsItemInfoIdx[1] = add.partsItemInfoIdx[1] ;
    			common.partsItemSlot[i].partsItemInfo.NAME_STRING_IDX= add.NAME_STRING_IDX ;
    			break;
    		}
    		if( i == CommonHeader.MAX_PARTSITEMLSLOT - 1 ) bo = false;
    	}
    	return	bo;
    }
    /**
     * Deck entries are slot indexes, so the deck is fixed before the slots shift down. Entries
     * equal to idx become -1, meaning unequipped, and entries above idx drop by one to follow
     * their item. For example, deck [3, 7] becomes [3, 6] after slot 5 is deleted.
     */
    public void deletePowerParts( int idx )
    {
	    for( int i = 0 ; i < CommonHeader.MAX_POWERPARTSDECK ; i++ )
	    {
	    	if( common.infinityUserData.powerPartsDeck[i] == idx ) common.infinityUserData.powerPartsDeck[i] = -1 ;
	    	if( common.infinityUserData.powerPartsDeck[i] > idx ) common.infinityUserData.powerPartsDeck[i]--;
	    }

    	// Shifts every later slot down by one position, overwriting slot idx.
    	for( int i = idx ; i < CommonHeader.MAX_PARTSITEMLSLOT-1 ; i++ )
    	{
			common.partsItemSlot[i].nType = common.partsItemSlot[i+1].nType ;
			common.partsItemSlot[i].bNew = common.partsItemSlot[i+1].bNew ;
			common.partsItemSlot[i].partsItemInfo.LEVEL = common.partsItemSlot[i+1].partsItemInfo.LEVEL ;
			common.partsItemSlot[i].partsItemInfo.partsItemInfoIdx[0] = common.partsItemSlot[i+1].partsItemInfo.partsItemInfoIdx[0] ;
			common.partsItemSlot[i].partsItemInfo.partsItemInfoIdx[1] = common.partsItemSlot[i+1].partsItemInfo.partsItemInfoIdx[1] ;
			common.partsItemSlot[i].partsItemInfo.PART = common.partsItemSlot[i+1].partsItemInfo.PART ;
			common.partsItemSlot[i].partsItemInfo.NAME_STRING_IDX = common.partsItemSlot[i+1].partsItemInfo.NAME_STRING_IDX;
			common.partsItemSlot[i].partsItemInfo.GRADE = common.partsItemSlot[i+1].partsItemInfo.GRADE ;
    	}
    		
    	// The vacated last slot is marked empty with nType -1, so addPowerParts can reuse it.
    	int i = CommonHeader.MAX_PARTSITEMLSLOT-1;
    	common.partsItemSlot[i].nType = -1 ;
		common.partsItemSlot[i].bNew = false;
		common.partsItemSlot[i].partsItemInfo.LEVEL = 0;
		common.partsItemSlot[i].partsItemInfo.partsItemInfoIdx[0] = common.partsItemSlot[i].partsItemInfo.partsItemInfoIdx[1] = -1 ;
		common.partsItemSlot[i].partsItemInfo.PART = -1 ;
    }
    /**
     * Returns the deck position that holds slot idx, or -1 when that slot is not in the deck.
     */
    public int canEquipPowerParts( int idx )
    {
        for( int i = 0 ; i < CommonHeader.MAX_POWERPARTSDECK ; i++ )
        {
        	if( common.infinityUserData.powerPartsDeck[i]== idx  )
        	{
        		return i ;
        	}
        }
        return -1;
    }
    /**
     * Sets an achievement flag only once, and only while bGameCenter is true; otherwise the flag
     * stays as it was.
     */
    public void calAchievement( int type )
    {
        if( !common.userData.achiement[type] && bGameCenter )
        {
            common.userData.achiement[type] = true;
        }
    }
    public int getOpenCost( int heroID )
    {
    	return 0;
    }
    /**
     * The cost grows linearly: U_coin_a 40 at level 3 gives 120, and level 0 costs 0.
     */
    public int getUpgradeCost( int unitID, int level )
    {
    	return  common.unitData[unitID].U_coin_a*level;
    }
    public int getAttackUpgradeCost( int heroID )
    {
    	return 0;
    }
    public int getHpUpgradeCost( int heroID )
    {
    	return 0;
    }
    /**
     * Bosses (TYPE_ENEMY_BOSS) report 0 attack here.
     */
    public int getMinAtt( int unitID, int level )
    {
    	if( unitID == CommonHeader.TYPE_ENEMY_BOSS ) return 0;
    	return common.unitData[unitID].Atk_Upgrade1+common.unitData[unitID].Atk_Upgrade2*level;
    }
    /**
     * Integer arithmetic multiplies before it divides: Atk_Upgrade3 7 at level 4 adds 28/5 = 5
     * over the minimum.
     */
    public int getMaxAtt( int unitID, int level )
    {
    	if( unitID == CommonHeader.TYPE_ENEMY_BOSS ) return 0;
    	return getMinAtt( unitID, level ) + common.unitData[unitID].Atk_Upgrade3*level/5;
    }
    /**
     * Boss HP is taken from the hero table at TYPE_ENEMY_BOSS_IDX0 plus nBossType, so it follows
     * getHeroHP, including its infinity-mode branch.
     */
    public int getHP( int unitID, int level )
    {
		if( unitID == CommonHeader.TYPE_ENEMY_BOSS ) return getHeroHP( CommonHeader.TYPE_ENEMY_BOSS_IDX0+common.nBossType, level );
    	return (  common.unitData[unitID].HP_Upgrade1 +  common.unitData[unitID].HP_Upgrade2*level );
    }
    /**
     * unitType 0 reads heroData, and any other value reads unitData. For heroes, the flat parts
     * bonus powerPartsAddStats[11] is added before the percentage bonus powerPartsAddStats[29]
     * applies: a base of 200 with 10 percent gives 220.
     */
    public int getDEF( int ID, int level , int unitType )
    {
    	if( unitType == 0 )
    	{
    		int val = 
    		common.heroData[ID].DEF_DEFAULT + common.heroData[ID].DEF_UPGRADE*level+
    		common.powerPartsAddStats[11][0];
    		
    		val += common.powerPartsAddStats[29][0]*val/100;
		    return val;
    	}
    	else
    	{
        	if( ID == CommonHeader.TYPE_ENEMY_BOSS ) return 0;
    		return common.unitData[ID].DEF_DEFAULT + common.unitData[ID].DEF_UPGRADE*level;    		
    	}
    }
    /**
     * powerPartsAddStats[28] adds a percentage on top: exp 150 with 20 gives 180.
     */
    public int getEXP( int unitID, int level )
    {
    	if( unitID == CommonHeader.TYPE_ENEMY_BOSS ) return 0;
    	int 	exp = common.unitData[unitID].EXP_DEFAULT+ common.unitData[unitID].GET_EXP*level;
    	return exp + common.powerPartsAddStats[28][0]*exp/100;
    }
    /**
     * level+1-1 equals level, so the requirement rises with the square of the level: NEED_EXP 10
     * at level 3 adds 90 to EXP_DEFAULT.
     */
    public int getHeroUpgradeEXP( int heroID, int level )
    {
    	return common.heroData[heroID].EXP_DEFAULT + common.heroData[heroID].NEED_EXP*(level+1-1)*(level+1-1);
    }
    /**
     * Rises by 1/250 of the base per level, with integer truncation: a base of 50 at level 10
     * gives 50 + 500/250 = 52.
     */
    public int getResource( int unitID, int level )
    {
    	return common.unitData[unitID].N_Resource_1+common.unitData[unitID].N_Resource_1*level/250;
    }

    public int getHeroUpgradeCost( int heroID, int level )
    {
    	return common.heroData[heroID].U_COIN_A*level;
    }
    /**
     * ATK1_UPGRADE holds the base, the per-level gain and the spread; the max adds spread*level/5
     * to this min.
     */
    public int getHeroNormalMinAtt0( int heroID , int level )
    {
    	return common.heroData[heroID].ATK1_UPGRADE[0] + common.heroData[heroID].ATK1_UPGRADE[1]*level;
    }
    public int getHeroNormalMaxAtt0( int heroID, int level )
    {
    	return getHeroNormalMinAtt0( heroID, level ) + common.heroData[heroID].ATK1_UPGRADE[2]*level/5;
    }
    public int getHeroNormalMinAtt1( int heroID , int level )
    {
    	return common.heroData[heroID].ATK2_UPGRADE[0] + common.heroData[heroID].ATK2_UPGRADE[1]*level;
    }
    public int getHeroNormalMaxAtt1( int heroID , int level )
    {
    	return getHeroNormalMinAtt1( heroID, level ) + common.heroData[heroID].ATK2_UPGRADE[2]*level/5;
    }
    /**
     * Rolls a damage value for attack 0 by passing the max-min difference to LibMath.rnd and
     * adding the result to the min. In infinity mode the level argument is not used: the level
     * comes from waveData.LEVEL for bosses (heroID at or above TYPE_ENEMY_BOSS_IDX0) and from
     * infinityData.skillLevel for the rest, and then parts bonuses and target defence apply.
     * Outside infinity mode, heroes 0 and 1 gain the hero-9 powerup percentage.
     */
    public int getHeroNormalAtt0( int heroID , int level , int targetNumber )
    {
    	int val = 0;
    	
    	if( common.bInfinity )
    	{
    		if( heroID >= CommonHeader.TYPE_ENEMY_BOSS_IDX0 )
    			val = getHeroNormalMinAtt0( heroID, common.waveData.LEVEL ) + LibMath.rnd( getHeroNormalMaxAtt0( heroID, common.waveData.LEVEL ) - getHeroNormalMinAtt0( heroID, common.waveData.LEVEL ) );
    		else
    			val = getHeroNormalMinAtt0( heroID, common.infinityData.skillLevel[heroID] ) + LibMath.rnd( getHeroNormalMaxAtt0( heroID, common.infinityData.skillLevel[heroID] ) - getHeroNormalMinAtt0( heroID, common.infinityData.skillLevel[heroID] ) );
    		
    		// Hero 15 keeps the raw roll, with no parts bonus and no defence reduction.
    		if( heroID == 15 ) // 신수는...
    		{
    			
    		}
    		else
    		{
        		// Non-boss attackers add the flat powerPartsAddStats[2], then the percentage [3].
        		// Target defence then cuts the value by DEF*100/(DEF+400+level*85) percent; for
        		// example, DEF 100 at level 0 gives 20 percent, so 50 becomes 40.
        		if( heroID < CommonHeader.TYPE_ENEMY_BOSS_IDX0 )
        		{
        			int val2 = val+common.powerPartsAddStats[2][0];
        			val = val2 + common.powerPartsAddStats[3][0]*val2/100;
        		}
    			// 데미지 - target 방어력 / (target 방어력 + 400 + target 레벨*85 )*100 * ~.
        		val -= common.player[targetNumber].nDEF*100/(common.player[targetNumber].nDEF+400+common.player[targetNumber].nLevel*85)*val/100 ;

        		// After defence, non-boss attackers add the flat powerPartsAddStats[10], and while
        		// nHPPercent is below the threshold [17][0] they gain [17][1] percent more.
        		if( heroID < CommonHeader.TYPE_ENEMY_BOSS_IDX0 )
        		{
        			val += common.powerPartsAddStats[10][0] ;
        			if( common.nHPPercent < common.powerPartsAddStats[17][0] )  val += common.powerPartsAddStats[17][1]*val/100;
        		}
    		}
    	}
    	else
    	{
    		if( heroID < 2 ) 
    		{
    			val = getHeroNormalMinAtt0(heroID,level) + LibMath.rnd( getHeroNormalMaxAtt0( heroID, level) - getHeroNormalMinAtt0( heroID, level) );
    			// getHeroPowerup gives 5 percent per hero-9 level: level 4 adds 20 percent, so 50
    			// becomes 60.
    			val += getHeroPowerup( 9, common.userData.getHeroLevel( 9 ) )*val/100;
    		}
    		else
    			val = getHeroNormalMinAtt0(heroID,level) + LibMath.rnd( getHeroNormalMaxAtt0( heroID, level) - getHeroNormalMinAtt0( heroID, level) );
    	}
    	
    	
    	return val;
    }
    /**
     * Follows the same steps as getHeroNormalAtt0 for attack 1, except that hero 15 gets no
     * exception here.
     */
    public int getHeroNormalAtt1( int heroID , int level , int targetNumber )
    {
    	int val = 0;

    	if( common.bInfinity )
    	{
    		if( heroID >= CommonHeader.TYPE_ENEMY_BOSS_IDX0 )
    			val = getHeroNormalMinAtt1( heroID, common.waveData.LEVEL ) + LibMath.rnd( getHeroNormalMaxAtt1( heroID, common.waveData.LEVEL ) - getHeroNormalMinAtt1( heroID, common.waveData.LEVEL ) );
    		else
    			val = getHeroNormalMinAtt1( heroID, common.infinityData.skillLevel[heroID] ) + LibMath.rnd( getHeroNormalMaxAtt1( heroID, common.infinityData.skillLevel[heroID] ) - getHeroNormalMinAtt1( heroID, common.infinityData.skillLevel[heroID] ) );
    		
    		if( heroID < CommonHeader.TYPE_ENEMY_BOSS_IDX0 )
    		{
    			int val2 = val+common.powerPartsAddStats[2][0];
    			val = val2 + common.powerPartsAddStats[3][0]*val2/100;
    		}
    		// Defence reduction works as for attack 0: DEF 300 at target level 2 gives 30000/870 =
    		// 34 percent.
    		val -= common.player[targetNumber].nDEF*100/(common.player[targetNumber].nDEF+400+common.player[targetNumber].nLevel*85)*val/100 ;

    		if( heroID < CommonHeader.TYPE_ENEMY_BOSS_IDX0 )
    		{
    			val += common.powerPartsAddStats[10][0] ;
    			if( common.nHPPercent < common.powerPartsAddStats[17][0] )  val += common.powerPartsAddStats[17][1]*val/100;
    		}
    	}
    	else
    	{
	    	if( heroID < 2 )
	    	{   
	    		val = getHeroNormalMinAtt1(heroID,level) + LibMath.rnd( getHeroNormalMaxAtt1( heroID, level) - getHeroNormalMinAtt1( heroID, level) );
	    		val += getHeroPowerup( 9, common.userData.getHeroLevel( 9 ) )*val/100;
	    	}
	    	else
	    		val = getHeroNormalMinAtt1(heroID,level) + LibMath.rnd( getHeroNormalMaxAtt1( heroID, level) - getHeroNormalMinAtt1( heroID, level) );
    	
    	}
    	
    	return val;
    }
    /**
     * RATE divides the upgrade gain and must not be 0: DODGE_UPGRADE 30 at level 5 with RATE 10
     * adds 15.
     */
    public int getHeroDodge( int heroID, int level )
    {
    	return common.heroData[heroID].DODGE_DEFAULT + common.heroData[heroID].DODGE_UPGRADE*level/common.heroData[heroID].RATE;
    }
    public int getHeroCritial( int heroID, int level )
    {
    	return common.heroData[heroID].CRITICAL_DEFAULT + common.heroData[heroID].CRITICL_UPGRADE*level/common.heroData[heroID].RATE;
    }
    /**
     * Gives 50 HP per level and does not use skillID; getHeroHP passes in hero 10's level.
     */
    public int getHeroMaxHpup( int skillID, int level )
    {
    	return level*50;
    }
    /**
     * Level 2 gives 340 and level 0 gives 100.
     */
    public int getHeroOILTANK( int skillID, int level )
    {
    	return level*120 + 100;
    }
    
    /**
     * In infinity mode the level argument is ignored and infinityData.skillLevel[heroID] is used
     * instead. Heroes 0 and 1 add 50 HP per hero-10 level, and in infinity mode also the parts
     * bonuses, flat [0] then percent [1]. Example outside infinity mode: HP_UPGRADE {500, 20} at
     * level 5 with hero-10 level 2 gives 500+100+100 = 700.
     */
    public int getHeroHP( int heroID, int level )
    {
    	int val = 0;
    	
    	if( common.bInfinity )
    	{
    		if( heroID < 2 )
    		{   
    			
    			val = common.infinityData.skillLevel[heroID];
    			
    			val = common.heroData[heroID].HP_UPGRADE[0]+common.heroData[heroID].HP_UPGRADE[1]*val+getHeroMaxHpup( 10, common.userData .getHeroLevel( 10 ) )
    				+common.powerPartsAddStats[0][0];
    			
    			val +=common.powerPartsAddStats[1][0]*val/100;
    		}
    		else
    		{
    			val = common.infinityData.skillLevel[heroID];   			
    			val = common.heroData[heroID].HP_UPGRADE[0]+common.heroData[heroID].HP_UPGRADE[1]*val;
    		}
    	}
    	else
    	{
    		if( heroID < 2 )
    		{   
    			val = common.heroData[heroID].HP_UPGRADE[0]+common.heroData[heroID].HP_UPGRADE[1]*level+getHeroMaxHpup( 10, common.userData .getHeroLevel( 10 ) );
    		}
    		else
    		{
    			val = common.heroData[heroID].HP_UPGRADE[0]+common.heroData[heroID].HP_UPGRADE[1]*level;
    		}
    	}
    	
    	return val;
    }

    /**
     * Gives 5 percent per level and does not use skillID.
     */
    public int getHeroPowerup( int skillID, int level )
    {
    	return level*5;
    }
    
    /**
     * Runs on the thread started by netWorkProc. It builds the endpoint and form for nNetType,
     * posts the form, reads the whole reply, and fills strRankData for a ranking request. bNetwork
     * is cleared on success, on any exception and in both finally blocks, and thread is set to
     * null at the end, so netWorkProc can start the next request.
     */
    public void run() 
    {
    	try
    	{
	        bNetwork = true;
	        
	        String myDevice = Build.MODEL;
	        String myVersion = Build.VERSION.RELEASE;
	        String country = view.getResources().getConfiguration().locale.getLanguage();
	        
	        String postURL = "";
	        
	        // SCORE0 is the sum of the six chapter scores.
	        int nSum = 0;
	        for( int i = 0 ; i < 6 ; i++ ) nSum+=common.userData.chapterScore[i];
	        
	        switch( nNetType )
	        {
	        case CommonHeader.TYPE_NET_LOGIN: postURL = strServerURL + "login.php";          break;
	        case CommonHeader.TYPE_NET_RANKING:
	        	postURL = strServerURL + "ranking.php";      
	        	// The ranking rows are emptied first, so a failed request leaves blank entries
	        	// rather than the previous results.
	        	for( int i = 0 ; i < 6 ; i++ )
		        	for( int j = 0 ; j < 3 ; j++ )  strRankData[i][j] ="";  	        	
	        	break;
	        case 2: postURL = strServerURL + "IAP.php";             break;
	        }
	                
	        HttpClient httpClient = new DefaultHttpClient();
	        HttpPost post = null;
	        
	        String nickName = common.userData.strPlayerName;
	        
	        try
	        {
				post = new HttpPost( postURL );
				
				List<NameValuePair> vars = new ArrayList<NameValuePair>();
				
				switch( nNetType )
				{
				case CommonHeader.TYPE_NET_LOGIN:
					// Login and ranking send the same fields, with ranking adding RANKTYPE; SCORE2
					// to SCORE4 are always 0.
					vars.add(new BasicNameValuePair("USER_ID",nickName));
					vars.add(new BasicNameValuePair("UDID",getUDID()));
					vars.add(new BasicNameValuePair("DEVICE",myDevice));
					vars.add(new BasicNameValuePair("COUNTRY",country));
					vars.add(new BasicNameValuePair("SCORE0", nSum+""));
					vars.add(new BasicNameValuePair("SCORE1", common.userData.nKillCount+""));
					vars.add(new BasicNameValuePair("SCORE2", 0+""));
					vars.add(new BasicNameValuePair("SCORE3", 0+""));
					vars.add(new BasicNameValuePair("SCORE4", 0+""));
					vars.add(new BasicNameValuePair("STATUS", myVersion));
					break;
				case CommonHeader.TYPE_NET_RANKING:
					vars.add(new BasicNameValuePair("USER_ID",nickName));
					vars.add(new BasicNameValuePair("UDID",getUDID()));
					vars.add(new BasicNameValuePair("DEVICE",myDevice));
					vars.add(new BasicNameValuePair("COUNTRY",country));
					vars.add(new BasicNameValuePair("SCORE0", nSum+""));
					vars.add(new BasicNameValuePair("SCORE1", common.userData.nKillCount+""));
					vars.add(new BasicNameValuePair("SCORE2", 0+""));
					vars.add(new BasicNameValuePair("SCORE3", 0+""));
					vars.add(new BasicNameValuePair("SCORE4", 0+""));
					vars.add(new BasicNameValuePair("STATUS", myVersion));
					vars.add(new BasicNameValuePair("RANKTYPE", nRankType+""));
					break;
				case 2:
					// The purchase report sends no player name, only the device id, language, type
					// and price.
					vars.add(new BasicNameValuePair("UDID",getUDID()));
					vars.add(new BasicNameValuePair("COUNTRY",country));
					vars.add(new BasicNameValuePair("IAP_TYPE", nIapType + ""));
					vars.add(new BasicNameValuePair("IAP_PRICE", nIapPrice + ""));
					break;
				}
				
				// Fields are form-encoded as UTF-8. The connect timeout is 1000 ms, and no read
				// timeout is set here.
				UrlEncodedFormEntity entityRequest = new UrlEncodedFormEntity(vars,"UTF-8");
				HttpConnectionParams.setConnectionTimeout(httpClient.getParams(),1000);
				post.setEntity(entityRequest);
				
				HttpResponse response = httpClient.execute(post);
	
				InputStream in = response.getEntity().getContent();
				
				BufferedReader reader = new BufferedReader(
						new InputStreamReader(in, "UTF-8"), 8);
				StringBuilder sb = new StringBuilder();
	
				String line = null;
				String finalResult = null;
				
				// Every line, including the last, is followed by a newline, and the ranking parser
				// below depends on this to find each line end.
				while((line=reader.readLine())!=null)
				{
					sb.append(line).append("\n");
				}
				
				in.close();
	
				finalResult = sb.toString();
	
				Log.d("TEST","************ result ==  "+ finalResult);
	
				// Cleared as soon as the body has been read, before any parsing.
				bNetwork = false;
				
				int idx;
				
				switch( nNetType )
				{
				case CommonHeader.TYPE_NET_RANKING:

					// first line is the player's own rank, followed by five "name/score" lines
					idx = finalResult.indexOf('\n');
					strRankData[0][0] = finalResult.substring(0,idx);
					
					idx++;
					
					// Five "name/score" lines fill rows 1 to 5, with the rank number written as
					// text in column 0. A missing line end or '/' makes substring throw, and the
					// generic catch below then clears bNetwork.
					for( int i = 0 ; i < 5 ; i++ )
					{
						int tPos = finalResult.indexOf('\n',idx);
						line = finalResult.substring( idx, tPos );
						
						idx = tPos+1;
						
						strRankData[i+1][0] = (i+1)+"";
						
						int lPos = line.indexOf('/');
						
						strRankData[i+1][1] = line.substring(0,lPos);
						strRankData[i+1][2] = line.substring(lPos+1,line.length());
					}

					for( int j = 0 ; j < 6 ; j++ )
					{
						Log.d("TEST",j+" )) "+strRankData[j][0]);
						Log.d("TEST",j+" )) "+strRankData[j][1]);
						Log.d("TEST",j+" )) "+strRankData[j][2]);
					}

					break;
				}
				// thread is the thread running this method, so this call interrupts itself; the
				// same call is repeated in each catch and in finally.
				thread.interrupt();
				
			}catch(IOException e)
			{
				bNetwork=false;
				thread.interrupt();
				e.printStackTrace();
			}
	        catch(Exception e)
	        {
	        	bNetwork=false;
	        	thread.interrupt();
	        	e.printStackTrace();
	        }
			finally
			{
				// Releases the client's connections whatever the outcome.
				httpClient.getConnectionManager().shutdown();
		        bNetwork = false;
				thread.interrupt();
			}
    	}catch( Exception ex)
    	{
    	    bNetwork = false;
    	}
    	finally
    	{
	        bNetwork = false;
	        
    	}
    	bNetwork = false;
        
    	
    	thread = null;
    }
    
    /**
     * Posts message 8001 to the activity's handler, while showLoading posts 8000. sendEmptyMessage
     * queues the message for the handler's own thread, so either method can be called from any
     * thread.
     */
    public void releaseLoading()
    {
    	view.armyVsZombieActivity.mHandler.sendEmptyMessage(8001);
    }
    public void showLoading()
    {
    	view.armyVsZombieActivity.mHandler.sendEmptyMessage(8000);
    }
    public void releaseLoadingPopup()
    {
    	
    }
    public void showLoadingPopup()
    {
    	
    }

	/**
	 * Posts the same 8000 message that showLoading sends.
	 */
	public void showLeaderboard() 
	{
		view.armyVsZombieActivity.mHandler.sendEmptyMessage(8000);    	
	}

	public void showAchievenmentboard() 
	{
	}

    public void setSystemPopup()
    {
    	
    }

    /**
     * infintySkillType[type] holds an index and a kind. Kind 0 reads skillLevel and any other kind
     * reads nUnitLevel; for example, {3, 1} returns nUnitLevel[3].
     */
    public int getInfinitySkillLevel( int type )
    {
    	if( common.infintySkillType[type][1] == 0 )
    		return common.infinityData.skillLevel[common.infintySkillType[type][0]];
    	return common.infinityData.nUnitLevel[common.infintySkillType[type][0]];
    }
	/**
	 * Runs at most one request at a time: a call made while bNetwork is true is dropped, not
	 * queued. bNetwork is set before the thread starts, so a second call made right after sees it.
	 */
	public void netWorkProc(int nType) 
	{
		if( bNetwork == false )
		{
			nNetType = nType;
			bNetwork = true;
		  	thread = new Thread(this);
        	thread.start();
		}
	}
	
	  /**
	   * Builds a UUID from hashes: the ANDROID_ID hash forms the high 64 bits, and the device id
	   * hash shifted left 32 and OR-ed with the SIM serial hash forms the low 64 bits. Prefixing
	   * with "" turns a null value into the text "null", so hashCode is never called on null.
	   */
	  public String getUDID()
	  {
	    TelephonyManager tm = (TelephonyManager)view.armyVsZombieActivity.getSystemService(Context.TELEPHONY_SERVICE);
	    String deviceId = ""+tm.getDeviceId();
	     
	    String serial = ""+tm.getSimSerialNumber();
	 
	    String androidId = ""+Settings.Secure.getString(
	      view.armyVsZombieActivity.getContentResolver(), Settings.Secure.ANDROID_ID);
	 
	    UUID deviceUuid = new UUID(
	        androidId.hashCode(), ((long)deviceId.hashCode() << 32) | serial.hashCode());
	    String uniqueId = deviceUuid.toString();

	    return uniqueId;
	  }

    /**
     * Returns -1 for type -1 (no part), 0 when the part has no STAT0 (stored as -1), and otherwise
     * the base plus the per-level gain: STAT0 5, STAT0_UPGRADE 2 at level 3 gives 11.
     */
    public int getPartsStat0( int type, int level)
    {
    	if( type != -1 ) 
    	{
    		if( common.powerPartsInfo[type].STAT0 == -1 ) return 0;
    		return common.powerPartsInfo[type].STAT0+common.powerPartsInfo[type].STAT0_UPGRADE * level;
    	}
    	return -1;
    }

    /**
     * Follows the same rules for the second stat.
     */
    public int getPartsStat1( int type, int level)
    {
    	if( type != -1 ) 
    	{
    		if( common.powerPartsInfo[type].STAT1 == -1 ) return 0;
    		return common.powerPartsInfo[type].STAT1+common.powerPartsInfo[type].STAT1_UPGRADE * level;
    	}
    	return -1;
    }
    /**
     * Loads the part's info text from strDataInfinity at INFO_STRING_IDX and fills the first %d
     * with stat 0. Unless stat 1 is -1, the next %d is filled with stat 1. The str argument is
     * replaced before it is used.
     */
    public String getPartsDes( String str, int type, int level )
    {
    	int v0 = getPartsStat0( type, level );
    	int v1 = getPartsStat1( type, level );
    	
    	
    	str = new String(common.strDataInfinity.str[common.powerPartsInfo[type].INFO_STRING_IDX]);

        if( v1 != -1 ) 
        	return str.replaceFirst("%d", v0+"").replaceFirst("%d", v1+"");
        else
        	return str.replaceFirst("%d", v0+"");
    }      
}
