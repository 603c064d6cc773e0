/*
 * Describes one service: its name, the activity it starts from, one handler per activity name, and
 * a map from transaction manager id to commit flag. Built from a Service definition, it loads and
 * configures each activity class once. GlueBizControllerImpl asks for the initial handler and
 * keeps calling runActivity, whose return value names the next handler. Each handler maps its
 * activity's result through a transition table, resolves ROUTER results from events found in the
 * context, and sends errors to a failure transition when one exists.
 */
package com.bravatro.glueframework.biz.control;

import com.bravatro.glueframework.GlueException;
import com.bravatro.glueframework.biz.activity.GlueActivity;
import com.bravatro.glueframework.context.GlueContext;
import com.bravatro.glueframework.schema.Service;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.apache.commons.lang3.builder.ToStringBuilder;
import org.apache.commons.lang3.builder.ToStringStyle;
import org.slf4j.Logger;
import org.slf4j.LoggerFactory;
import org.slf4j.MDC;
import org.slf4j.MarkerFactory;

/**
 * 서비스 내 Activity 를 실행하는 기능을 수행한다.
 *
 */
public class GlueService implements Serializable {

	private static final long serialVersionUID = 1L;
	
	private String serviceName = null;
	private String initialActivity  = null;

	/**
	 * Keyed by activity name, so the controller looks up the next activity here. A later entry
	 * with the same name replaces the earlier one.
	 */
	private final Map<String, GlueActivityHandler> activityHandlers = new HashMap<String, GlueActivityHandler>();
	
	/**
	 * Maps a transaction manager bean id to its commit flag: true commits at the end of a
	 * successful run, and false rolls back.
	 */
	private final Map<String, Boolean> transactionManagers = new HashMap<String, Boolean>();
	
	public GlueService(String serviceName, String initialActivity){
		super();
		this.serviceName = serviceName;
		this.initialActivity = initialActivity;
	}
	
	public GlueService(Service service) {
		super();
		this.serviceName = service.getName();
		this.initialActivity = service.getInitial();
		
		// transaction 등록
		if(service.getTransactionManager() != null && !service.getTransactionManager().isEmpty()) {
			for(Service.TransactionManager transaction : service.getTransactionManager()) {
				transactionManagers.put(transaction.getId(), transaction.isCommit());
			}
		}
		
		// activity 등록
		for(Service.Activity active : service.getActivity()) {
			activityHandlers.put(active.getName(), new GlueActivityHandler(active));
		}
	}
	
	public String getServicName() {
		return serviceName;
	}

	protected String getInitialActivity() {
		return this.initialActivity;
	}

	protected GlueActivityHandler getActivityHandler(String activityId) {
		return activityHandlers.get(activityId);
	}
	
	/**
	 * The handler built here keeps only the name and the class string, and its transitions and
	 * properties start empty. The activity instance is loaded at its first run.
	 */
	public GlueActivityHandler addActivityInfo(String name, String activity) {
		activityHandlers.put(name, new GlueActivityHandler(name, activity));
		return activityHandlers.get(name);
	}
	
	public Map<String, Boolean> getTransactionManagers() {
		return this.transactionManagers;
	}
	
	protected class GlueActivityHandler {
		private final Logger logger = LoggerFactory.getLogger(getClass());

		private String activityName = null;
		private String activityClass = null;
		private Map<String, String> transition = new HashMap<String, String>();
		private Map<String, String> property = new HashMap<String, String>();

		private GlueActivity<GlueContext> activity = null;
		/**
		 * Transition names other than success and failure; handleEvent checks these as context
		 * keys.
		 */
		private List<String> eventList = null;

		public GlueActivityHandler(String name, String activityClass) {
			this.activityName = name;
			this.activityClass = activityClass;
		}
		
		// Activity transition 목록 반환
		public Map<String, String> getTransitions(){
			return this.transition;
		}

		// Activity 속성 반환
		public Map<String, String> getProperties(){
			return this.property;
		}

		/**
		 * Any failure while reading the definition, loading the class through the thread's context
		 * class loader, or instantiating it through its no-argument constructor is rethrown as
		 * GlueException. A bad activity class therefore fails service construction.
		 */
		public GlueActivityHandler(Service.Activity active) {
			super();
			try {
				this.activityName = active.getName();
				this.activityClass = active.getClazz();
				
				// transition 등록
				if(active.getTransition() != null && ! active.getTransition().isEmpty()) {
					for(Service.Activity.Transition trans : active.getTransition() ) 
						this.transition.put(trans.getName(), trans.getValue());
				}
				
				// property 등록
				if(active.getProperty() != null && ! active.getProperty().isEmpty()) {
					for(Service.Activity.Property props: active.getProperty() )
						this.property.put(props.getName(), props.getValue());
				}
				
				createActivity();
			} catch (Exception e) {
				throw new GlueException(e.getMessage(),e);
			}
		}

		private void createActivity() throws Exception {
				this.eventList = collectEvents(this.transition);
				
				// activity 등록
				this.activity = (GlueActivity<GlueContext>) Thread.currentThread().getContextClassLoader().loadClass(activityClass).newInstance() ;
				
				this.activity.setProperty(this.property);
				this.activity.setName(this.activityName);
				this.activity.setTransition(this.transition);
				this.activity.setEventList(this.eventList);
		}
		
		public String runActivity(GlueContext context) {
			// ActivityName is set in the logging MDC for this activity and removed in finally, so
			// it does not stay on the thread.
			MDC.put("ActivityName", activityName);
			long start = System.currentTimeMillis();
			logger.info("ActivityName:[{}][{}] StartTime[{}]", serviceName, this.activityName, new Date(start));
			
			String result = null;
			try {
				if(activity == null) createActivity();
				result = activity.runActivity(context);
				
				if(GlueBizControlConstants.ROUTER.equals(result)) {
					result = handleEvent(context);
				}
				
				// The result is a transition name, and a null result ends the service. Otherwise
				// it is replaced by the transition's target: for a transition save to saveDone,
				// returning save yields saveDone. A name with no transition throws, and the catch
				// below then treats that like any other error.
				if(result != null ) {
					String transition = this.transition.get(result);
					if(transition == null) 
						throw new GlueException("Acitivity: [" + this.activityName + "]   Transition Name : [" + result + "] didn't have");				
					result = transition;				
				} else {
					result = GlueBizControlConstants.END;
				}

			} catch(Throwable e) {
				// The failure target is returned as the next activity without another transition
				// lookup. Without a failure transition the error propagates: a GlueException
				// unchanged, anything else wrapped.
				context.setException(e);
				String failure = transition.get(GlueBizControlConstants.FAILURE);
				if(failure != null) {
					logger.error(MarkerFactory.getMarker("FATAL"), "ActivityName:["+this.activityName+"]", e);
					return failure;
				} else {
					if(e instanceof GlueException) {
						throw (GlueException)e;
					} else {
						throw new GlueException(e.getMessage(), e);		
					}
				}
			} finally {
				long end = System.currentTimeMillis();
				logger.info("ActivityName:[{}][{}] EndTime[{}] RunTime[{}]", serviceName, this.activityName, new Date(end), (end-start));
				MDC.remove("ActivityName");
			}

			return result;
		}
		
		/**
		 * Picks the one event whose key is present in the context and returns its transition name,
		 * or success when none is present.
		 */
		public String handleEvent(GlueContext context) {
			
			List<String> eventListResult		= new ArrayList<String>();
			
			Object object =null;	
			String event = null ;

			int j =  this.eventList.size() ;
			for(int i=0; i<j; i++) {
				String transitionId = eventList.get(i);
				object = context.get(transitionId);
				event = null;
				
				// String[] 값이면 첫 번째 요소를 이벤트 값으로 사용한다.
				if(object instanceof String[] )
					event = ((String[])object)[0];
				
				// null이 아니면 등록한다.
				if(object != null || (event != null && !"".equals(event.trim()))) {
					// Because event is set only when object is non-null, any value under the key
					// counts as fired, including a blank first array element.
					eventListResult.add(transitionId);
				}
			}
			
			// For transitions {success, save, delete} with only save in the context, the result is
			// save. With both save and delete present, a GlueException lists them.
			if(eventListResult.size() > 1) {
				StringBuffer buffer = new StringBuffer("Too Many Event Error : [");
				for(int i=0;i<eventListResult.size(); i++) {
					buffer.append(eventListResult.get(i));
					buffer.append("  :  ");
				}
				buffer.append("]");
				throw new GlueException( buffer.toString()  );
			}
			if(eventListResult.size() == 1){
				return eventListResult.get(0) ;
			}else{
				return GlueBizControlConstants.SUCCESS;
			}
		}

		private List<String> collectEvents(Map<String, String> transitions) {
			List<String> events = new ArrayList<String>(2);
			
			for (String transitionName : transitions.keySet()) {
				if ((GlueBizControlConstants.SUCCESS.equals(transitionName))
						|| (GlueBizControlConstants.FAILURE.equals(transitionName)))
					continue;
				events.add(transitionName);
			}

			return events;
		}
		
		@Override
		public String toString() {
			return ToStringBuilder.reflectionToString(this,ToStringStyle.SIMPLE_STYLE);
		}
	}
	
	@Override
	public String toString() {
		return ToStringBuilder.reflectionToString(this,ToStringStyle.DEFAULT_STYLE);
	}

}
