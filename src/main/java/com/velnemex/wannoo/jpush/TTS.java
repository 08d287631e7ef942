/*
 * A one-method interface that takes a message string through getVoice.
 */
package com.velnemex.wannoo.jpush;

public interface TTS {

  void getVoice(String message);

}
