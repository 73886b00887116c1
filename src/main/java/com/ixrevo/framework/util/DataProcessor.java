/*
 * Picks the source of a unit component's data in a fixed order: a session snapshot first, then
 * remembered memory data, then the unit's configured data source. The configured path is skipped
 * for units in add mode. loadDataAuto chooses the loader from the data mode: 0 and 1 query the
 * database, 2 instantiates the named MapListFactory class, and 3 builds a MapList from the
 * expression itself. Any other mode leaves the data untouched, and each loader failure is rethrown
 * as UnitConfigurationException with the unit's URL.
 */
package com.ixrevo.framework.util;

import com.ixrevo.MapList;
import com.ixrevo.context.ActionContext;
import com.ixrevo.context.ActionContextHelper;
import com.ixrevo.framework.config.DebugSettings;
import com.ixrevo.framework.session.IxreVoSession;
import com.ixrevo.framework.session.UnitDataHelper;
import com.ixrevo.support.MapListFactory;
import com.ixrevo.util.Checker;
import com.ixrevo.util.ClassUtil;
import com.ixrevo.util.MapListUtil;
import com.ixrevo.view.exception.UnitConfigurationException;
import com.ixrevo.view.unit.UnitComponent;
import com.ixrevo.view.unit.util.UnitUtil;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

public class DataProcessor{

    private static final Logger log = LoggerFactory.getLogger(DataProcessor.class);

    public static void loadData(ActionContext ac, UnitComponent uc){
        IxreVoSession session = ActionContextHelper.getSession(ac);
        MapList snapshot = session.getSnapshot(uc);
        if(snapshot != null){
            if(DebugSettings.isDebugEnabled(log, uc))
                log.debug("load data from snapshot: " + UnitUtil.getUrl(uc));
            uc.setData(snapshot);
        }else if(uc.isRemember()&&(UnitDataHelper.getMemoryData(uc)!=null)){
            if(DebugSettings.isDebugEnabled(log, uc))
                log.debug("load data from memory: " + UnitUtil.getUrl(uc));
            uc.setData(UnitDataHelper.getMemoryData(uc));
        }else{
            if("a".equals(uc.getShowMode())){ //add mode: no data to load
                return;
            }
            if(DebugSettings.isDebugEnabled(log, uc))
                log.debug("load data by config: " + UnitUtil.getUrl(uc));
            loadDataAuto(ac, uc);
        }
    }

    private static void loadDataAuto(ActionContext ac, UnitComponent uc){
        String dataExpression = uc.getDataExpression();
        // An empty data expression means no data is loaded, whatever the data mode.
        if(Checker.isEmpty(dataExpression)) return;
        int dataMode = uc.getDataMode();
        switch(dataMode){
            case 0:
            case 1:
                try{
                    UnitDataUtil.loadDataFromDatabase(ac, uc);
                }catch(Exception e){
                    throw new UnitConfigurationException("load data error(SQL):" + UnitUtil.getUrl(uc), e);
                }
                break;
            case 2:
                try{
                    // In mode 2 the expression is a class name. The class is loaded and
                    // instantiated on every call, so it needs a public no-argument constructor and
                    // must implement MapListFactory, or the cast fails.
                    MapListFactory factory = (MapListFactory)ClassUtil.loadClass(dataExpression).newInstance();
                    uc.setData(factory.getMapList(ac));
                }catch(Exception e){
                    throw new UnitConfigurationException("load data error(MapListFactory):" + UnitUtil.getUrl(uc), e);
                }
                break;
            case 3:
                try{
                    // In mode 3 the expression is the data itself, parsed by MapListUtil.
                    uc.setData(MapListUtil.getMapList(dataExpression));
                }catch(Exception e){
                    throw new UnitConfigurationException("load data error(Static):" + UnitUtil.getUrl(uc), e);
                }
                break;
        }
    }
}
