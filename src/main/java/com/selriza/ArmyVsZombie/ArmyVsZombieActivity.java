/*
 * Hosts the game view and carries requests from the game onto the main thread: showing and hiding
 * a loading dialog, asking for the player's name, and in-app purchases. Handler messages 8000 and
 * 8001 open and dismiss a single progress dialog, and 8888 opens the name prompt. Pause and resume
 * are passed on to the view. A confirmed name or purchase is written straight into the canvas's
 * game state and then saved with saveBaseData.
 */
package com.selriza.ArmyVsZombie;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.DialogInterface;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.widget.EditText;
import android.widget.Toast;

import store.BillingStandIn;

public class ArmyVsZombieActivity extends Activity {

	// 코인 상점 1~5 번 상품이 주는 골드
	static final int[] PURCHASE_GOLD = { 3000, 10000, 25000, 60000, 150000 };
	// 보석 상점 1~5 번 상품(구매 종류 5~9)이 주는 보석
	static final int[] PURCHASE_GEM = { 10, 30, 80, 200, 500 };

	ArmyVsZombieView view;
	MyProgressDialog progressDialog;

	// 게임(GL 스레드)이 보내는 메시지
	public Handler mHandler = new Handler(Looper.getMainLooper()) {
		@Override
		public void handleMessage(Message msg) {
			switch (msg.what) {
			case 8000:	// 로딩 표시
				// Only one dialog at a time: another 8000 while one is showing does nothing.
				if (progressDialog == null)
					progressDialog = MyProgressDialog.show(ArmyVsZombieActivity.this, "", "");
				break;
			case 8001:	// 로딩 끝
				if (progressDialog != null)
					progressDialog.dismiss();
				// Cleared even when no dialog was open, so the next 8000 shows a fresh one.
				progressDialog = null;
				break;
			case 8888:	// 이름 입력
				askPlayerName();
				break;
			}
		}
	};

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.main);
		view = (ArmyVsZombieView) findViewById(R.id.view);
	}

	@Override
	protected void onPause() {
		super.onPause();
		view.onPause();
	}

	@Override
	protected void onResume() {
		super.onResume();
		view.onResume();
	}

	/**
	 * The dialog cannot be cancelled, and an empty or blank name asks again, so the game only
	 * continues with a name.
	 */
	void askPlayerName() {
		final EditText edit = new EditText(this);
		new AlertDialog.Builder(this)
			.setTitle(R.string.ask_name)
			.setView(edit)
			.setCancelable(false)
			.setPositiveButton(android.R.string.ok, new DialogInterface.OnClickListener() {
				public void onClick(DialogInterface dialog, int which) {
					String name = edit.getText().toString().trim();
					if (name.length() == 0) {
						askPlayerName();
						return;
					}
					// The name is stored before saveBaseData runs, so the saved base data already
					// contains it when bNewGame is cleared and the scene changes.
					view.canvas.common.userData.strPlayerName = name;
					view.canvas.gameState.saveBaseData();
					view.canvas.bNewGame = false;
					view.canvas.tempSubDrawData.scene = 5;
				}
			})
			.show();
	}

	/**
	 * Types 0..4 add gold and types 5..9 add gems: type 1 adds 10000 gold, and type 6 adds
	 * PURCHASE_GEM[1], which is 30 gems. Both kinds use the product id "gold_" plus the type. The
	 * work runs on the UI thread, so any thread may call this.
	 */
	public void askPurchase(final int type) {
		runOnUiThread(new Runnable() {
			public void run() {
				if (!BillingStandIn.purchase("gold_" + type)) {
					// A purchase that does not go through only shows a toast and grants nothing.
					Toast.makeText(ArmyVsZombieActivity.this, R.string.purchase_unpaid, Toast.LENGTH_SHORT).show();
					return;
				}
				if (type < PURCHASE_GOLD.length)
					view.canvas.gameState.addGold(PURCHASE_GOLD[type]);
				else
					view.canvas.gameState.addGem(PURCHASE_GEM[type - PURCHASE_GOLD.length]);
				view.canvas.gameState.saveBaseData();
			}
		});
	}
}
