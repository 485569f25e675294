/*
 * Callbacks for the page that lists lanes to open: the QueryRoad answer, or a failure message.
 */
package cn.zendelio.mro.mvp.view;

import cn.zendelio.mro.entity.BaseEntity;
import cn.zendelio.mro.entity.QueryRoadEntity;

import java.util.List;

public interface OpenCabinetView {
    void QueryRoadCallback(BaseEntity<List<QueryRoadEntity>> baseEntity);
    void QueryRoadFailCallback(String msg);
}
