/*
 * Callbacks for the replenishment page: the QueryRoad lane list and then the Replenish answer,
 * each with its own failure message.
 */
package cn.zendelio.mro.mvp.view;

import cn.zendelio.mro.entity.BaseEntity;
import cn.zendelio.mro.entity.QueryRoadEntity;

import java.util.List;

public interface ReplenishmentView {
    void QueryRoadCallback(BaseEntity<List<QueryRoadEntity>> baseEntity);
    void QueryRoadFailCallback(String msg);
    void ReplenishCallback(BaseEntity<Boolean> baseEntity);
    void ReplenishFailCallback(String msg);
}
