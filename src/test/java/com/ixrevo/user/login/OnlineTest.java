/*
 * Drives simulated visitors from UserFixture to check how OnlineList tracks sessions. Starting a
 * visitor adds a guest session. Logging in moves that session from the guest count to the user
 * count and maps the login name to its session id. Ending a session removes it. Config v08 caps
 * how many sessions are let in, and with v04 set to 3 one session of a user can drop another. Each
 * test ends its visitors and resets config in finally, because OnlineList and the config outlive a
 * single test.
 */
package com.ixrevo.user.login;

import com.ixrevo.test.TestDB;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import com.ixrevo.user.Guest;
import com.ixrevo.user.UserFixture;

import org.junit.BeforeClass;
import org.junit.Test;

/** Sessions counted by OnlineUserListener, the users of OnlineList, the session limit and dropping a session. */
public class OnlineTest {

	@BeforeClass
	public static void load() throws Exception {
		UserFixture.load();
	}

	@Test
	public void listenerCountsTheSessionsAndOnlineListReportsTheUsers() throws Exception {
		// Counts are taken as baselines because sessions from other tests may still be open, so
		// every check compares a difference, not an absolute number.
		long count = OnlineList.getCount(), guests = OnlineList.getGuestCount(), users = OnlineList.getUserCount();
		UserFixture.Visitor first = new UserFixture.Visitor().start();
		UserFixture.Visitor second = new UserFixture.Visitor().start();
		assertEquals(count + 2, OnlineList.getCount());
		assertEquals(guests + 2, OnlineList.getGuestCount());

		// Logging in turns first from a guest into a user: users goes up by one, guests down by
		// one, and u9pm maps to first's session id.
		first.login("u9pm");
		assertEquals(users + 1, OnlineList.getUserCount());
		assertEquals(guests + 1, OnlineList.getGuestCount());
		assertEquals(first.session().getId(), OnlineList.getUsers().get("u9pm"));

		first.end();
		second.end();
		// With both sessions ended, the total is back at the baseline and the ended user's name is
		// gone from the map.
		assertEquals(count, OnlineList.getCount());
		assertFalse(OnlineList.getUsers().containsKey("u9pm"));
	}

	@Test
	public void theEarlierSessionOfAUserEndingKeepsTheLaterLogin() throws Exception {
		long users = OnlineList.getUserCount();
		UserFixture.Visitor first = new UserFixture.Visitor().start();
		UserFixture.Visitor second = new UserFixture.Visitor().start();
		try {
			first.login("u9pm");
			second.login("u9pm");
			// Both sessions log in as u9pm, so the name maps to the later one. Ending the earlier
			// session must not remove the entry or lower the user count, because that session no
			// longer owns the name.
			first.end();
			assertEquals(second.session().getId(), OnlineList.getSessionId("u9pm"));
			assertEquals(users + 1, OnlineList.getUserCount());
		} finally {
			second.end();
		}
	}

	@Test
	public void theSessionPastTheLimitOfConfigxV08GetsTheLimitPage() throws Exception {
		// With the limit at 2, visitors 0 and 1 are served and only visitor 2 gets the limit page,
		// which is what the i == 2 condition expects.
		TestDB.config("v08", "2");
		UserFixture.Visitor[] visitors = new UserFixture.Visitor[4];
		try {
			for (int i = 0; i < 3; i++) {
				visitors[i] = new UserFixture.Visitor().start();
			}
			for (int i = 0; i < 3; i++) {
				visitors[i].service("/app/u9form.do");
				assertEquals("visitor " + i, i == 2, visitors[i].body().contains("Too many sessions"));
			}
			// the session let in once a slot is free takes that slot
			visitors[0].end();
			visitors[2].service("/app/u9form.do");
			assertTrue(visitors[2].body(), visitors[2].body().contains("Open label"));
			// A brand-new fourth visitor is refused, which shows the admitted count is back at two
			// after visitor 2 took the freed slot.
			visitors[3] = new UserFixture.Visitor().start();
			visitors[3].service("/app/u9form.do");
			assertTrue(visitors[3].body(), visitors[3].body().contains("Too many sessions"));
		} finally {
			// Entries stay null when a start fails before the array is filled, so only the started
			// visitors are ended.
			for (UserFixture.Visitor v : visitors) {
				if (v != null) {
					v.end();
				}
			}
			TestDB.resetConfig();
		}
	}

	@Test
	public void aDroppedSessionGoesToTheDropUserPage() throws Exception {
		TestDB.config("v04", "3");
		UserFixture.Visitor first = new UserFixture.Visitor().start();
		UserFixture.Visitor second = new UserFixture.Visitor().start();
		try {
			first.login("u9twin");
			second.login("u9twin");
			// The second session drops the first by posting its session id as sid. Afterwards the
			// name maps to the second session.
			second.service("/app/u9login/drop.do", "sid", first.session().getId());
			assertEquals(second.session().getId(), OnlineList.getSessionId("u9twin"));

			// The dropped session's next request returns null from service and redirects to
			// /adm/dropuser.do. There it is a Guest and sees the ended message, while the second
			// session still acts as u9twin.
			assertNull(first.service("/app/u9login/login.do"));
			assertEquals("/adm/dropuser.do", first.header("Location"));
			assertTrue(first.service("/adm/dropuser.do").getVisitor().getUser() instanceof Guest);
			assertTrue(first.body(), first.body().contains("This session has ended"));
			assertEquals("u9twin", second.service("/app/u9form.do").getVisitor().getUser().getId());
		} finally {
			first.end();
			second.end();
			TestDB.resetConfig();
		}
	}
}
