/*
 * Application that keeps one ChordCom for the whole process. The first initChord call creates and
 * starts it. Later calls only rebind it to the new ChordView, resend the score, and refresh that
 * view's user list after 1 and 2 seconds. The other static methods do nothing until ChordCom
 * exists.
 */
package m6world.samsung.chord;

import android.app.Application;
import android.content.Context;
import android.os.Handler;
import android.util.Log;

import m6world.samsung.chord.factory.ChordCom;
import m6world.samsung.chord.factory.ChordView;

public class ChordApplication extends Application {
	
	private static ChordCom chordCom;
	
	//Na primeira chamada inicia o chord; depois so troca a view e atualiza a lista de usuarios
	public static void initChord(Context ctx, final ChordView chordView){
		if(chordCom == null) {
			Log.d("chordx","start chord");
			chordCom = new ChordCom(ctx, chordView);
			chordCom.start();
		}
		else {
			setChordView(chordView);
			sendScore();
			// new Handler() binds to the calling thread's Looper, so initChord must be called from
			// a thread that has one, such as the main thread.
			Handler h = new Handler();
			// The list is refreshed twice, at 1000 ms and 2000 ms.
			h.postDelayed(new Runnable() {
				@Override
				public void run() {
					chordView.updateUsersList();
				}
			}, 1000);
			h.postDelayed(new Runnable() {
				@Override
				public void run() {
					chordView.updateUsersList();
				}
			}, 2000);			
		}
	}
	
	//Deve ser chamado para enviar a pontuacao
	public static void sendScore() {
		// Does nothing before the first initChord call.
		if(chordCom != null)
			chordCom.sendScore();
	}
	
	@Override
	public void onCreate() {
		super.onCreate();
	}
	
	public static ChordCom getChordCom() {
		return chordCom;
	}
	
	public static void setChordView(ChordView chordView){
		if(chordCom != null){
			chordCom.setChordView(chordView);
		}
	}

}
