/*
 * Resolves flow executors to the users who will actually act, replacing anyone who has an active
 * agent for this flow with that agent.
 */
package com.ixrevo.flow.executor;

import com.ixrevo.MapList;
import com.ixrevo.flow.meta.FlowMeta;
import com.ixrevo.jdbc.DB;
import com.ixrevo.util.Checker;
import com.ixrevo.util.DateUtil;

import java.util.ArrayList;
import java.util.List;

public class ExecutorUtil {
    private static final String AGENT = "select distinct t1.userid from FS_AGENT_USER t1,AUSER t2 where t1.userid=t2.userid and t2.expired=0 and t1.id in " +
            "(select id from FS_AGENT where valid=1 and begin_date<=? and end_date>=? and userid=? and id in " +
            "(select id from FS_AGENT_FLOW where domain=? and flowid=?))";
    private static final int[] AGENT_TYPES = {31, 31, 2, 2, 2};


    /**
     * 将执行人取代理人处理，代理人追加到users中继续处理
     *
     * @param users
     * @return 没有代理人的执行人
     */
    public static List<String> getAgentUsers(DB db, FlowMeta flowMeta, List<String> users) throws Exception {
        List<String> result = new ArrayList<String>();
        String domain = flowMeta.getDomain();
        String flowId = flowMeta.getFlowId();

        String currentDate = DateUtil.getCurrentDate();

        for (int i = 0; i < users.size(); i++) {
            String userId = users.get(i);
            String[] parameters = {currentDate, currentDate, userId, domain, flowId};
            // An agent counts only if its rule is valid, today falls within its begin and end
            // dates, the rule covers this domain and flow, and the agent user is not expired.
            MapList agents = db.query(AGENT, parameters, AGENT_TYPES);
            if (!Checker.isEmpty(agents)) {
                for (int j = 0; j < agents.size(); j++) {
                    String agentId = agents.getRow(j).get(0);
                    // Agents are appended to the list being looped over, which is the caller's own
                    // list, so agents of agents are checked too; the contains check stops cycles.
                    // Example: for users [A] where A delegates to B, A is skipped, B is appended,
                    // and B has no agent, so the result is [B].
                    if (!users.contains(agentId))
                        users.add(agentId);
                }
            } else {
                if (!result.contains(userId))
                    result.add(userId);
            }
        }
        return result;
    }
}
