// Stand-in for the Gensee video SDK's com.gensee.entity.UserInfo (vendor jar, served by no
// registry): a member of a live room, handed to OnPlayListener's user events.
package com.gensee.entity;

public class UserInfo {
}
