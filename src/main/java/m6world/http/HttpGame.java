/*
 * Background thread that posts the player's userid, alias, score, package name and mode as a form
 * to game.php and reads back a leaderboard. The first response line is a user id issued by the
 * server, and it is kept only when no id is stored yet. Each later line holds records separated by
 * '!', and each record holds fields separated by ':', in the order id, alias, rank, score. The
 * records become Player objects, which are handed to the adapter; the adapter sorts them and swaps
 * them in on the UI thread.
 */
package m6world.http;

import android.content.Context;

import java.io.BufferedReader;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import org.apache.http.HttpResponse;
import org.apache.http.NameValuePair;
import org.apache.http.client.HttpClient;
import org.apache.http.client.entity.UrlEncodedFormEntity;
import org.apache.http.client.methods.HttpPost;
import org.apache.http.impl.client.DefaultHttpClient;
import org.apache.http.message.BasicNameValuePair;
import org.apache.http.params.BasicHttpParams;
import org.apache.http.params.HttpConnectionParams;
import org.apache.http.params.HttpParams;

public class HttpGame extends Thread {

	Context ctx;
	HttpStore httpStore;
	PlayerAdapter adapter;
	String server = HttpStore.HTTP_ADDRESS + "game.php";
	public boolean leave;
	int score;
	boolean registered = false;
	String pkname;
	public String gameid;
	int mode;

	/**
	 * Only stores the inputs; the network work happens in run() once start() is called. A null
	 * adapter means results are parsed but not delivered.
	 */
	public HttpGame(Context ctx, PlayerAdapter adp, int score, String pkname, int mode) {
		this.ctx = ctx;
		httpStore = new HttpStore(ctx);
		adapter = adp;
		this.score = score;
		this.pkname = pkname;
		this.mode = mode;
	}
	
	public String getGameId(){
		return gameid;
	}

	@Override
	public void run() {
		try {

			HttpParams httpParameters = new BasicHttpParams();
			// Set the timeout in milliseconds until a connection is
			// established.
			int timeoutConnection = HttpStore.HTTP_TIMEOUT;
			// Only the connection timeout is set, from HttpStore.HTTP_TIMEOUT (5000 ms).
			HttpConnectionParams.setConnectionTimeout(httpParameters,
					timeoutConnection);

			HttpClient httpclient = new DefaultHttpClient(httpParameters);
			HttpPost httppost = new HttpPost(server);

			// This is -1 when no id has been stored, the default of HttpStore.getInt.
			int userid = httpStore.getInt("userid");

			// The capacity of 2 is only a hint; the list grows to the five fields added below.
			List<NameValuePair> nameValuePairs = new ArrayList<NameValuePair>(2);

			nameValuePairs.add(new BasicNameValuePair("userid", ""+userid));
			nameValuePairs.add(new BasicNameValuePair("alias", httpStore
					.getString("alias")));
			nameValuePairs.add(new BasicNameValuePair("score", ""+score));
			nameValuePairs.add(new BasicNameValuePair("pkname", pkname));
			nameValuePairs.add(new BasicNameValuePair("mode", ""+mode));

			httppost.setEntity(new UrlEncodedFormEntity(nameValuePairs));
			HttpResponse response;

			response = httpclient.execute(httppost);

			InputStream is = response.getEntity().getContent();
			BufferedReader br = new BufferedReader(new InputStreamReader(is));

			String line;
			List<Player> players = new ArrayList<Player>();

			System.out.println("<userid> " + userid);

			// get returned userid
			System.out.println("<read>");
			// If the first line is missing or not an integer, this throws. The outer catch then
			// ends the run, and nothing reaches the adapter.
			int tuserid = Integer.parseInt(br.readLine().trim());
			System.out.println("<tuserid> " + tuserid);
			

			// The server's id is adopted only while the local id is negative, so a stored id is
			// never replaced.
			if (userid < 0)
				httpStore.setInt("userid", tuserid);

			while ((line = br.readLine()) != null) {

				System.out.println(line);

				// This catch covers one line. A bad record drops the rest of that line, but
				// players already added are kept and the next line is still read.
				try {

					// PARSE PLAYERS BEGIN
					String[] arr = line.split("!");
					for (String s : arr) {
						
						String[] arr2 = s.split(":");
						
						System.out.println(Arrays.toString(arr2));

						// For example, the record "7:bob:1:120" gives id 7, alias bob and score
						// 120. The rank of 1 is parsed but not stored in the Player.
						int id = Integer.parseInt(arr2[0]);
						String alias = arr2[1];
						int rank = Integer.parseInt(arr2[2]);
						int sc = Integer.parseInt(arr2[3]);

						Player p = new Player(id, alias, sc);
						players.add(p);
					}
					// PARSE PLAYERS END

				} catch (Exception e) {
					e.printStackTrace();
				}
			}

			// update() sorts the list and posts the swap to the UI thread, so calling it from this
			// worker thread is fine.
			if (adapter != null)
				adapter.update(players);

			br.close();
			is.close();

		} catch (Exception e) {
			e.printStackTrace();
		}
	}
}
