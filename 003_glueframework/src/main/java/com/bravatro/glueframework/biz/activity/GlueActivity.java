package com.bravatro.glueframework.biz.activity;

import com.bravatro.glueframework.GlueException;
import com.bravatro.glueframework.biz.control.GlueService;
import com.bravatro.glueframework.context.GlueContext;
import com.bravatro.glueframework.context.GlueStaticContext;
import com.bravatro.glueframework.dao.GlueGenericDao;
import com.bravatro.glueframework.transaction.GlueTransactionManager;

import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Set;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

/**
 * <code>GlueContext</code> 를 사용하여 중첩된 정해진 로직을 통해 구현될 수 있는 기능들을 담고 있는 클래스들의 상위 추상 클래스.<br>
 * {@link #runActivity(GlueContext)} 메소드를 오버라이드하여 기능을 구현한다.
 */
public abstract class GlueActivity<C extends GlueContext> {

    protected Logger logger;

    /**
     * activity 이름
     */
    private String name = null;
    /**
     * xml 파일에서 {@code <transition on="" to="" />} 의 값을 받아 저장하여, 조건에 따라 다음 activity로
     * 이동할 수 있도록 한다.
     */
    private Map<String, String> transition = null;
    /**
     * xml 파일에서 동일 엘리먼트 내 {@code <property name="" value="">...</property>} 의 다수의 {@code <property> } 엘리먼트들에 설정된 값들을
     * 저장한다. 그 값들은 각 activity에서 property를 가지는 가변적인 값들을 의미한다.
     */
    private Map<String, String> properties = null;
    protected Map<String, String> dynamicProperties;
    private List<String> eventList = null;

    @SuppressWarnings("all")
    public GlueActivity() {
        logger = LoggerFactory.getLogger(this.getClass());
        this.dynamicProperties = new HashMap<>();
    }

    /**
     * return 값이 나중에 Transition을 위한 결과값 다음 transition 태그로 이동할때 - 매개변수 이용가능
     *
     * @param context GlueContext
     * @return GlueActivity를 실행하게되었던 태그의 on속성 값
     */
    public abstract String runActivity(C context);

    /**
     * 서비스 수행시 특정 클래스내 DAO 접근 패턴의 Method를 지원하기 위한 메소드
     *
     * @param daoId Bean Factory에 설정된 DAO Bean ID
     * @return 지원되는 DAO 객체 반환
     */
    public GlueGenericDao getDao(String daoId) {
        return GlueStaticContext.getBeanFactory().getBeanObject(daoId, GlueGenericDao.class);
    }

    /**
     * 서비스 내 transaction.commit을 지원한다.
     *
     * @param context 매개변수 전달을 위한 GlueContext
     * @param name transaction-manager Id
     */
    public void commitTransaction(C context, String name) {
        GlueService service = (GlueService) context.get((String) context.get("ServiceName"));
        if (service.getTransactionManagers().containsKey(name)) {
            GlueTransactionManager manager = GlueStaticContext.getBeanFactory().getBeanObject(name,
                    GlueTransactionManager.class);
            if (manager.commit()) {
                logger.info("{}: transaction is committed", name);
                manager.startTransaction();
            } else {
                throw new GlueException(name + ": Commit operation is failed ");
            }
        } else {
            throw new GlueException(name + ": check " + context.get("ServiceName"));
        }

    }

    /**
     *
     * context 없이 트랜잭션을 커밋함, service xml 파일에 기술하지 않은 트랜잭션 매니저 사용시 이용한다.
     *
     * @param name 사용될 트랜젝션 매니저 이름
     */
    public void commitTransaction(String name) {
        GlueTransactionManager manager = GlueStaticContext.getBeanFactory().getBeanObject(name, GlueTransactionManager.class);
        if (manager.commit()) {
            logger.info("{}: transaction is committed", name);
            manager.startTransaction();
        } else {
            throw new GlueException(name + ": Commit operation is failed ");
        }
    }

    /**
     * 서비스 내 트랜잭션의 롤백을 지원한다.
     *
     * @param context 매개변수 전달을 위한 GlueContext
     * @param name transaction-manager ID
     */
    public void rollbackTransaction(C context, String name) {
        GlueService service = (GlueService) context.get((String) context.get("ServiceName"));
        if (service.getTransactionManagers().containsKey(name)) {
            GlueTransactionManager manager = GlueStaticContext.getBeanFactory().getBeanObject(name,
                    GlueTransactionManager.class);
            if (manager.rollback()) {

                logger.info("{}: transaction is rollback", name);
                manager.startTransaction();
            } else {
                throw new GlueException(name + ": Rollback operation is failed ");
            }
        } else {
            throw new GlueException(name + ": check " + context.get("ServiceName"));
        }
    }

    /**
     *
     * context 없이 트랜잭션을 롤백함, service xml 파일에 기술하지 않은 트랜잭션 매니저 사용시 이용한다.
     *
     * @param name 사용될 트랜젝션 매니저 이름
     */
    public void rollbackTransaction(String name) {
        GlueTransactionManager manager = GlueStaticContext.getBeanFactory().getBeanObject(name, GlueTransactionManager.class);
        if (manager.rollback()) {
            logger.info("{}: transaction is rollback", name);
            manager.startTransaction();
        } else {
            throw new GlueException(name + ": Rollback operation is failed ");
        }
    }

    /**
     * XML에 설정된 element의 속성값 가져오기
     *
     * @param key key값
     * @return 해당 키 값에 대한 속성의 값
     */
    public String getProperty(String key) {
        return properties.get(key);
    }

    /**
     * XML에 설정된 element의 모든 속성 키 이름을 리턴한다.
     *
     * @return the names of all the properties
     */
    public Set<String> getPropertyNames() {
        return properties.keySet();
    }


    /**
     * setter
     *
     * @param properties 속성 맵
     */
    public void setProperty(Map<String, String> properties) {
        this.properties = properties;
    }

    /**
     * getter
     *
     * @return Activity 이름
     */
    public String getName() {
        return name;
    }


    public void setName(String name) {
        this.name = name;
    }

    public Map<String, String> getTransition() {
        return transition;
    }

    public void setTransition(Map<String, String> transition) {
        this.transition = transition;
    }

    public List<String> getEventList() {
        return eventList;
    }

    public void setEventList(List<String> eventList) {
        this.eventList = eventList;
    }

}
