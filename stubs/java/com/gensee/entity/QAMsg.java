// Stand-in for the Gensee video SDK's com.gensee.entity.QAMsg (vendor jar, served by no
// registry): one question/answer of a recording's history, as VODPlayer.OnVodPlayListener hands it.
package com.gensee.entity;

public class QAMsg {
}
