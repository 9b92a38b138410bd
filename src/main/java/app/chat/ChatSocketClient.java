/*
 * Keeps one WebSocket to the chat server and turns its frames into local storage updates and
 * published events. The constructor builds two chains held in disposables: one takes
 * shouldReconnect and ends in connect(), the other takes shouldPing and ends by sending the init
 * command. The OkHttp callbacks move status to 1 on open, to 100 once a frame of type init
 * arrives, and to 0 or -1 on close or failure, which lets shouldReconnect pass again. send()
 * writes only at 100. onMessage stores new messages and receipts through ChatRepository before
 * handing them to the fields behind the four stream getters.
 */
package app.chat;

import app.net.ServerSetting;

import app.garvoVio.ChatRepository;
import app.garvoVio.model.ReadMessageObject;
import app.garvoVio.model.ReceivedMessageObject;
import app.garvoVio.model.entityObject.DateEntity;
import app.garvoVio.model.entityObject.Message;
import app.net.FilteredJsonObject;
import app.util.AppUtils;
import app.util.UserSession;

import timber.log.Timber;

import io.reactivex.c.g;
import io.reactivex.j;

import java.util.concurrent.TimeUnit;

import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.Response;
import okhttp3.WebSocket;
import okhttp3.WebSocketListener;
import okhttp3.Dispatcher;

import org.apache.commons.lang3.StringUtils;
import org.json.JSONException;
import org.json.JSONObject;

public final class ChatSocketClient extends WebSocketListener {
	/**
	 * Holds both constructor chains; disconnect() calls a() on it before closing the socket.
	 */
	private final io.reactivex.b.a_2 disposables = new io.reactivex.b.a_2();
	/**
	 * Reassigned on every connect() and set to null by disconnect().
	 */
	private WebSocket socket;
	/**
	 * Written from OkHttp's listener callbacks and read by the two predicates and by send(), hence
	 * volatile; only 100 counts as connected for sending.
	 */
	private volatile int status = -100;//-100=not start connection progress	,-1=error,0=disConnected,1=ConnectionBuild,100=full connected
	/**
	 * True from connect() until onOpen, onClosed or onFailure, and shouldReconnect refuses while
	 * it is true, so with the 20-minute connect timeout a stalled handshake holds off new attempts
	 * for up to that long.
	 */
	private volatile boolean connecting = false;
	/**
	 * statusStream() hands this out; onNext is called only from onClosed, onFailure and the init
	 * case, never from onOpen, so subscribers see 100, 0 and -1 but not 1.
	 */
	private volatile io.reactivex.i.a_2<Integer> statusSubject = io.reactivex.i.a_2.b();
	/**
	 * Receives each newmsg only after ChatRepository.saveMessage has returned.
	 */
	private volatile io.reactivex.i.a_2<Message> incomingMessageSubject = io.reactivex.i.a_2.b();
	/**
	 * Receives frames of type received whose on field is sendmsg, after the repository update.
	 */
	private volatile io.reactivex.i.a_2<ReceivedMessageObject> sentReceiptSubject = io.reactivex.i.a_2.b();
	/**
	 * Receives readmsg frames, after ChatRepository.markReceiverMessagesSent.
	 */
	private volatile io.reactivex.i.a_2<ReadMessageObject> readReceiptSubject = io.reactivex.i.a_2.b();

	public ChatSocketClient() {
		// First chain: shouldReconnect is its predicate and its a(Long) callback calls connect();
		// the a_() and a(Throwable) callbacks are empty, so an error here is not even logged.
		this.disposables.a(
				j.a(0, 5, TimeUnit.SECONDS)
						.b(io.reactivex.h.a_2.c())
						.a((g<Long>) this::shouldReconnect)
						.i()
						.d(new io.reactivex.f.b_2<Long>() {
							@Override
							public void a_() {
							}

							@Override
							public void a(Throwable e) {
							}

							@Override
							public void a(Long aLong) {
								connect();
							}
						})

		);
		// Second chain: shouldPing is its predicate and its a(Long) sends the init command, the
		// step that lets status go from 1 to 100, because only a frame of type init sets 100.
		this.disposables.a(
				j.a(0, 3, TimeUnit.SECONDS)
						.b(io.reactivex.h.a_2.b())
						.a((g<Long>) this::shouldPing)
						.i()
						.d(new io.reactivex.f.b_2<Long>() {

							@Override
							public void a_() {

							}

							@Override
							public void a(Throwable e) {
								Timber.e(e, "SOCKET_OPENED.onError: ");
							}

							// At status 1 the socket is open but not yet initialized; the command
							// carries the session token from SocketCommand.
							@Override
							public void a(Long aLong) {
								//try to init the socket
								socket.send(
										SocketCommand.createInitCommand().toString()
								);
								Timber.d("try to init socket:current status of socket is %s", status);
							}
						})
		);
	}

	/**
	 * A new connection is opened only from -100, -1 or 0, only with a session token, and only
	 * while no handshake is pending. At 1 or 100 a socket is already open.
	 */
	private boolean shouldReconnect(Long e) {
		return !connecting && (status == -100 || status == -1 || status == 0) &&
				!AppUtils.isEmptyValue(UserSession.getToken());
	}


	private boolean shouldPing(Long aLong) {
		// True only in the window between onOpen and the init reply, and only while a token is
		// present.
		return status == 1 && !AppUtils.isEmptyValue(UserSession.getToken());
	}

	/*
	 * connect or reconnect s0cktet
	 */
	private void connect()
	{
		// Set before newWebSocket so the next shouldReconnect check already sees a pending
		// handshake; OkHttp connects asynchronously and reports back through onOpen or onFailure
		// on this listener.
		this.connecting = true;
		// Each attempt builds a fresh OkHttpClient and Dispatcher from buildClient().
		this.socket = buildClient().newWebSocket(buildRequest(), this);
	}


	/*
	 * build request
	 */
	private Request buildRequest() {
		// Only the URL passes through ServerSetting.rewrite; the Host and Origin headers are fixed
		// strings and are not rewritten with it.
		return new Request.Builder()
				.url(ServerSetting.rewrite("wss://msg.messenger.example/"))
				.addHeader("Accept-Encoding", "gzip")
				.addHeader("Host", "msg.messenger.example")
				.addHeader("Origin", "https://messenger.example")
				.addHeader("Upgrade", "websocket")
				.build();
	}

	/*
	 *build web socket client
	 */
	private OkHttpClient buildClient() {
		// connectTimeout bounds how long connecting can stay true; pingInterval makes OkHttp send
		// ping frames every 5 seconds and fail the socket, reaching onFailure, when a pong does
		// not come back in time.
		return new OkHttpClient.Builder()
				.connectTimeout(20, TimeUnit.MINUTES)
				.writeTimeout(30, TimeUnit.SECONDS)
				.readTimeout(30, TimeUnit.SECONDS)
				.pingInterval(5, TimeUnit.SECONDS)
				.dispatcher(new Dispatcher()).build();
	}

	/**
	 * Closes with the normal code 1000 and clears socket; status is left for onClosing and
	 * onClosed to set, and any exception is only logged.
	 */
	public void disconnect() {
		try {
			this.disposables.a();
			if (this.socket != null) {
				this.socket.close(1000, "disConnected manually from app");
				this.socket = null;
			}
		} catch (Exception e) {
			Timber.e(e, "destroy");
		}
	}


	public void send(JSONObject msg) {
		// Nothing is queued: a message sent while status is below 100 is only logged and dropped,
		// so callers must resend once statusStream reports 100.
		if (this.socket == null || !isConnected()) {
			Timber.d("send() called with: type = [" + msg.optString("type") + "] ,Offline");
			return;
		}
		this.socket.send(msg.toString());
		Timber.d("send() called with: type = [" + msg.optString("type") + "]");
	}

	public void send2(JSONObject msg) {
		send(msg);
	}

	@Override
	public final void onOpen(WebSocket webSocket, Response response) {
		Timber.d("onOpen");
		super.onOpen(webSocket, response);
		// 1 means the WebSocket handshake has finished but the server has not yet answered init;
		// this value is not published.
		this.status = 1;
		this.connecting = false;
	}

	@Override
	public void onMessage(WebSocket webSocket, String message) {

		Timber.d(message);
		try {
			// Frames are JSON objects with a type field; one without type is ignored, and a parse
			// error falls to the outer catch and is logged. For example {"type":"init"} sets
			// status to 100 and publishes it.
			FilteredJsonObject jsonObject = new FilteredJsonObject(message);
			if (jsonObject.has("type"))
				switch (jsonObject.getString("type")) {
					case "error":
						// error happen
						try {
							// The result field holds JSON as a string and is parsed a second time;
							// this case only logs, and a result that is not such JSON or has no
							// int error is logged by the inner catch.
							new FilteredJsonObject(jsonObject.getString("result")).getInt("error");
							Timber.w("message has error,");
						} catch (JSONException exception) {
							Timber.e(exception);
						}
						break;
					case "init":
						status = 100;
						statusSubject.onNext(status);
						break;
					case "newmsg":
						try {
							Message incomingMessage =
									Message.fromResult(jsonObject);

							// Stored before publishing so subscribers can already read it from
							// ChatRepository; a failure while parsing or saving logs a warning and
							// publishes nothing.
							ChatRepository.saveMessage(incomingMessage);

							incomingMessageSubject.a(incomingMessage);
						} catch (Exception e) {
							Timber.w("onMessage(newmsg) called with: " + "webSocket = [" + webSocket + "], text = [" + message + "]");
						}
						break;
					case "readmsg":// some one said read the message
						try {
							// result is again a JSON string; its user and read_date fields build
							// the receipt, and the repository is updated before readReceiptSubject
							// gets it.
							FilteredJsonObject resultJson = new FilteredJsonObject(jsonObject.getString("result"));
							ReadMessageObject readMessageObject =
									new ReadMessageObject(
											resultJson.getString("user"),
											DateEntity.parse(resultJson.getString("read_date"))
									);
							ChatRepository.markReceiverMessagesSent(readMessageObject);
							readReceiptSubject.a(readMessageObject);
						} catch (Exception e) {
							Timber.e(e, "createMessageForReceivedByPeopleStatusFromSocket: ");
						}
						break;
					case "received":
						// compareIgnoreCase returns 0 for any casing of sendmsg; other on values
						// are ignored, and a missing on field makes getString throw, which the
						// outer catch logs.
						if (StringUtils.compareIgnoreCase(jsonObject.getString("on"), "sendmsg") == 0) {//generate from app
							try {
								FilteredJsonObject resultJson = new FilteredJsonObject(jsonObject.getString("result"));
								// id and send_date come from the nested result, while cmd_id is
								// read from the outer frame.
								ReceivedMessageObject receivedMessageObject =
										new ReceivedMessageObject(
												resultJson.getInt("id"),
												DateEntity.parse(resultJson.getString("send_date")),
												jsonObject.getLong("cmd_id")
										);
								ChatRepository.updateStatusAsReceivedByServer(receivedMessageObject);
								sentReceiptSubject.a(receivedMessageObject);
							} catch (Exception e) {
								Timber.e(e);
							}
						}
						break;
					default:
						// wrong command
						break;
				}

		} catch (Exception e) {
			Timber.e(e);
		}
	}


	@Override
	public void onClosing(WebSocket webSocket, int code, String reason) {
		Timber.d("onClosing:code=" + code + ",reason=" + reason);
		super.onClosing(webSocket, code, reason);
		// Not published here; answering the close lets onClosed follow and publish the 0.
		status = 0;
		webSocket.close(1000, null);
	}

	@Override
	public void onClosed(WebSocket webSocket, int code, String reason) {
		Timber.d("onClosed");
		super.onClosed(webSocket, code, reason);
		status = 0;
		// Clearing connecting together with status 0 lets shouldReconnect pass again while a token
		// is present.
		connecting = false;
		statusSubject.onNext(status);
	}

	@Override
	public void onFailure(WebSocket webSocket, Throwable t, Response response) {
		Timber.d("onFailure: ");
		super.onFailure(webSocket, t, response);
		status = -1;
		// Same reset as onClosed but with -1, which shouldReconnect also accepts.
		connecting = false;
		statusSubject.onNext(status);
	}


	public boolean isConnected() {
		// Only 100, reached after the init reply, counts; 1, open but not initialized, does not.
		return status == 100;
	}

/* ====================================
create streams for publish connectedStatus,receivedMessages,connected,...
======================================= */

	public j<Integer> statusStream() {
		// Emits only 100, 0 and -1, the values passed to onNext in this class.
		return this.statusSubject;
	}

	public j<Message> incomingMessageStream() {
		return this.incomingMessageSubject;
	}

	public j<ReceivedMessageObject> sentReceiptStream() {
		return sentReceiptSubject;
	}

	public j<ReadMessageObject> readReceiptStream() {
		return readReceiptSubject;
	}

}
