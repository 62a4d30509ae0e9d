// Stand-in for the Gensee video SDK's com.gensee.entity.ChatMsg (vendor jar, served by no
// registry): one chat message of a recording's history, as VODPlayer.OnVodPlayListener hands it.
package com.gensee.entity;

public class ChatMsg {
}
