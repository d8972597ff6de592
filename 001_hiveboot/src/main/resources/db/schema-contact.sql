CREATE TABLE IF NOT EXISTS smdm_call_day_report (
  id int NOT NULL AUTO_INCREMENT,
  date date DEFAULT NULL,
  source_pre_regist_num int DEFAULT NULL,
  distance_of_target int DEFAULT NULL,
  call_goal varchar(255) DEFAULT NULL,
  call_num int DEFAULT NULL,
  call_completing_num int DEFAULT NULL,
  call_completing_rate decimal(12,2) DEFAULT NULL,
  abandon_num int DEFAULT NULL,
  abandon_rate decimal(12,2) DEFAULT NULL,
  abandon_average_duration decimal(12,2) DEFAULT NULL,
  no_intention_num int DEFAULT NULL,
  no_intention_rate decimal(12,2) DEFAULT NULL,
  intention_num int DEFAULT NULL,
  intention_rate decimal(12,2) DEFAULT NULL,
  intention_strong_average_duration decimal(12,2) DEFAULT NULL,
  intention_general_average_duration decimal(12,2) DEFAULT NULL,
  reject_scene varchar(255) DEFAULT NULL,
  reject_scene_url varchar(1024) DEFAULT NULL,
  pre_regist_num int DEFAULT NULL,
  previous_pre_regist_num int DEFAULT NULL,
  access_failure_num int DEFAULT NULL,
  call_pre_regist_rate decimal(12,2) DEFAULT NULL,
  intention_weixin_num int DEFAULT NULL,
  intention_weixin_rate decimal(12,2) DEFAULT NULL,
  add_weixin_num int DEFAULT NULL,
  add_weixin_company_num int DEFAULT NULL,
  add_weixin_personal_num int DEFAULT NULL,
  add_weixin_rate decimal(12,2) DEFAULT NULL,
  pass_rate decimal(12,2) DEFAULT NULL,
  perfection_of_measure varchar(255) DEFAULT NULL,
  remark varchar(255) DEFAULT NULL,
  create_by varchar(255) DEFAULT NULL,
  create_time datetime DEFAULT NULL,
  last_update_by varchar(255) DEFAULT NULL,
  last_update_time datetime DEFAULT NULL,
  PRIMARY KEY (id)
) ENGINE=InnoDB DEFAULT CHARSET=utf8mb4;

CREATE TABLE IF NOT EXISTS smdm_call_task_report (
  id int NOT NULL AUTO_INCREMENT,
  task_id int DEFAULT NULL,
  task_name varchar(255) DEFAULT NULL,
  number int DEFAULT NULL,
  call_start_date datetime DEFAULT NULL,
  call_end_date datetime DEFAULT NULL,
  call_num int DEFAULT NULL,
  call_completing_num int DEFAULT NULL,
  intention_num int DEFAULT NULL,
  pre_regist_num int DEFAULT NULL,
  arrived_num int DEFAULT NULL,
  intention_weixin_num int DEFAULT NULL,
  add_weixin_num int DEFAULT NULL,
  add_weixin_company_num int DEFAULT NULL,
  add_weixin_personal_num int DEFAULT NULL,
  reject_scene_url varchar(1024) DEFAULT NULL,
  create_by varchar(255) DEFAULT NULL,
  create_time datetime DEFAULT NULL,
  last_update_by varchar(255) DEFAULT NULL,
  last_update_time datetime DEFAULT NULL,
  PRIMARY KEY (id)
) ENGINE=InnoDB DEFAULT CHARSET=utf8mb4;

CREATE TABLE IF NOT EXISTS smdm_contact_log (
  id int NOT NULL AUTO_INCREMENT,
  begin_of_day datetime DEFAULT NULL,
  call_duration int DEFAULT NULL,
  call_goal varchar(255) DEFAULT NULL,
  contact_status int DEFAULT NULL,
  detail_status int DEFAULT NULL,
  end_of_day datetime DEFAULT NULL,
  main_unique_id varchar(255) DEFAULT NULL,
  mode varchar(255) DEFAULT NULL,
  mode_information varchar(255) DEFAULT NULL,
  number int DEFAULT NULL,
  platform varchar(255) DEFAULT NULL,
  pool_id int DEFAULT NULL,
  pre_regist_flag tinyint(1) DEFAULT NULL,
  pre_regist_source_key varchar(255) DEFAULT NULL,
  record_url varchar(1024) DEFAULT NULL,
  remark varchar(255) DEFAULT NULL,
  staff_id int DEFAULT NULL,
  status int DEFAULT NULL,
  task_id int DEFAULT NULL,
  total int DEFAULT NULL,
  type int DEFAULT NULL,
  user_id int DEFAULT NULL,
  user_name varchar(255) DEFAULT NULL,
  year int DEFAULT NULL,
  create_by varchar(255) DEFAULT NULL,
  create_time datetime DEFAULT NULL,
  last_update_by varchar(255) DEFAULT NULL,
  last_update_time datetime DEFAULT NULL,
  PRIMARY KEY (id)
) ENGINE=InnoDB DEFAULT CHARSET=utf8mb4;

CREATE TABLE IF NOT EXISTS smdm_contact_pool (
  id int NOT NULL AUTO_INCREMENT,
  address varchar(255) DEFAULT NULL,
  appoint_contact_time datetime DEFAULT NULL,
  appoint_contact_time_str varchar(255) DEFAULT NULL,
  area_id int DEFAULT NULL,
  area_name varchar(255) DEFAULT NULL,
  business_id int DEFAULT NULL,
  business_name varchar(255) DEFAULT NULL,
  city_id int DEFAULT NULL,
  city_name varchar(255) DEFAULT NULL,
  contact_process_status int DEFAULT NULL,
  contact_process_user_id int DEFAULT NULL,
  contact_status int DEFAULT NULL,
  contact_time datetime DEFAULT NULL,
  department_id int DEFAULT NULL,
  department_name varchar(255) DEFAULT NULL,
  email varchar(255) DEFAULT NULL,
  mobile varchar(255) DEFAULT NULL,
  name varchar(255) DEFAULT NULL,
  position_name varchar(255) DEFAULT NULL,
  province_id int DEFAULT NULL,
  province_name varchar(255) DEFAULT NULL,
  staff_id int DEFAULT NULL,
  status int DEFAULT NULL,
  task_id int DEFAULT NULL,
  telphone varchar(255) DEFAULT NULL,
  create_by varchar(255) DEFAULT NULL,
  create_time datetime DEFAULT NULL,
  last_update_by varchar(255) DEFAULT NULL,
  last_update_time datetime DEFAULT NULL,
  PRIMARY KEY (id)
) ENGINE=InnoDB DEFAULT CHARSET=utf8mb4;

CREATE TABLE IF NOT EXISTS smdm_contact_staff_check (
  id int NOT NULL AUTO_INCREMENT,
  is_check int DEFAULT NULL,
  pool_id int DEFAULT NULL,
  task_id int DEFAULT NULL,
  type int DEFAULT NULL,
  user_id int DEFAULT NULL,
  PRIMARY KEY (id)
) ENGINE=InnoDB DEFAULT CHARSET=utf8mb4;

CREATE TABLE IF NOT EXISTS smdm_contact_target (
  id int NOT NULL AUTO_INCREMENT,
  begin_date datetime DEFAULT NULL,
  end_date datetime DEFAULT NULL,
  exhibit_name varchar(255) DEFAULT NULL,
  name varchar(255) DEFAULT NULL,
  number int DEFAULT NULL,
  status int DEFAULT NULL,
  create_by varchar(255) DEFAULT NULL,
  create_time datetime DEFAULT NULL,
  last_update_by varchar(255) DEFAULT NULL,
  last_update_time datetime DEFAULT NULL,
  PRIMARY KEY (id)
) ENGINE=InnoDB DEFAULT CHARSET=utf8mb4;

CREATE TABLE IF NOT EXISTS smdm_contact_task_category (
  id int NOT NULL AUTO_INCREMENT,
  name varchar(255) DEFAULT NULL,
  create_by varchar(255) DEFAULT NULL,
  create_time datetime DEFAULT NULL,
  last_update_by varchar(255) DEFAULT NULL,
  last_update_time datetime DEFAULT NULL,
  PRIMARY KEY (id)
) ENGINE=InnoDB DEFAULT CHARSET=utf8mb4;

CREATE TABLE IF NOT EXISTS smdm_contact_task_email_template (
  id int NOT NULL AUTO_INCREMENT,
  status int DEFAULT NULL,
  task_id int DEFAULT NULL,
  template_id int DEFAULT NULL,
  PRIMARY KEY (id)
) ENGINE=InnoDB DEFAULT CHARSET=utf8mb4;

CREATE TABLE IF NOT EXISTS smdm_contact_task (
  id int NOT NULL AUTO_INCREMENT,
  begin_date datetime DEFAULT NULL,
  end_date datetime DEFAULT NULL,
  create_user_ids varchar(255) DEFAULT NULL,
  email_template_ids varchar(255) DEFAULT NULL,
  end_date_text text DEFAULT NULL,
  exhibit_name varchar(255) DEFAULT NULL,
  format varchar(255) DEFAULT NULL,
  help_template_id int DEFAULT NULL,
  mode varchar(255) DEFAULT NULL,
  name varchar(255) DEFAULT NULL,
  number int DEFAULT NULL,
  questionnaire_id int DEFAULT NULL,
  sms_template_ids varchar(255) DEFAULT NULL,
  status int DEFAULT NULL,
  target_id int DEFAULT NULL,
  target_name varchar(255) DEFAULT NULL,
  task_associated_type int DEFAULT NULL,
  task_status int DEFAULT NULL,
  type int DEFAULT NULL,
  user_id int DEFAULT NULL,
  year int DEFAULT NULL,
  create_by varchar(255) DEFAULT NULL,
  create_time datetime DEFAULT NULL,
  last_update_by varchar(255) DEFAULT NULL,
  last_update_time datetime DEFAULT NULL,
  PRIMARY KEY (id)
) ENGINE=InnoDB DEFAULT CHARSET=utf8mb4;

CREATE TABLE IF NOT EXISTS smdm_contact_task_sms_template (
  id int NOT NULL AUTO_INCREMENT,
  status int DEFAULT NULL,
  task_id int DEFAULT NULL,
  template_id int DEFAULT NULL,
  PRIMARY KEY (id)
) ENGINE=InnoDB DEFAULT CHARSET=utf8mb4;

CREATE TABLE IF NOT EXISTS smdm_contact_task_user (
  id int NOT NULL AUTO_INCREMENT,
  status int DEFAULT NULL,
  task_id int DEFAULT NULL,
  user_id int DEFAULT NULL,
  PRIMARY KEY (id)
) ENGINE=InnoDB DEFAULT CHARSET=utf8mb4;

CREATE TABLE IF NOT EXISTS smdm_phone_agent_log (
  id int NOT NULL AUTO_INCREMENT,
  phone_agent_id int DEFAULT NULL,
  user_id int DEFAULT NULL,
  user_name varchar(255) DEFAULT NULL,
  create_time datetime DEFAULT NULL,
  PRIMARY KEY (id)
) ENGINE=InnoDB DEFAULT CHARSET=utf8mb4;

CREATE TABLE IF NOT EXISTS smdm_phone_agent (
  id int NOT NULL AUTO_INCREMENT,
  enable int DEFAULT NULL,
  no varchar(255) DEFAULT NULL,
  password varchar(255) DEFAULT NULL,
  user_id int DEFAULT NULL,
  user_name varchar(255) DEFAULT NULL,
  create_by varchar(255) DEFAULT NULL,
  create_time datetime DEFAULT NULL,
  last_update_by varchar(255) DEFAULT NULL,
  last_update_time datetime DEFAULT NULL,
  PRIMARY KEY (id)
) ENGINE=InnoDB DEFAULT CHARSET=utf8mb4;

CREATE TABLE IF NOT EXISTS smdm_preregist_month_target (
  id int NOT NULL AUTO_INCREMENT,
  month varchar(255) DEFAULT NULL,
  target_num int DEFAULT NULL,
  create_by varchar(255) DEFAULT NULL,
  create_time datetime DEFAULT NULL,
  last_update_by varchar(255) DEFAULT NULL,
  last_update_time datetime DEFAULT NULL,
  PRIMARY KEY (id)
) ENGINE=InnoDB DEFAULT CHARSET=utf8mb4;

CREATE TABLE IF NOT EXISTS smdm_project_progress (
  id int NOT NULL AUTO_INCREMENT,
  pid int DEFAULT NULL,
  project_name varchar(255) DEFAULT NULL,
  project_start_time datetime DEFAULT NULL,
  project_end_time datetime DEFAULT NULL,
  project_describe varchar(255) DEFAULT NULL,
  project_current_value int DEFAULT NULL,
  project_target int DEFAULT NULL,
  status int DEFAULT NULL,
  create_by varchar(255) DEFAULT NULL,
  create_time datetime DEFAULT NULL,
  last_update_by varchar(255) DEFAULT NULL,
  last_update_time datetime DEFAULT NULL,
  remark varchar(255) DEFAULT NULL,
  PRIMARY KEY (id)
) ENGINE=InnoDB DEFAULT CHARSET=utf8mb4;

CREATE TABLE IF NOT EXISTS smdm_question_answer (
  answer_no varchar(255) NOT NULL,
  question_id int NOT NULL,
  answer_content text DEFAULT NULL,
  answer_type varchar(255) DEFAULT NULL,
  create_by varchar(255) DEFAULT NULL,
  create_time datetime DEFAULT NULL,
  last_update_by varchar(255) DEFAULT NULL,
  last_update_time datetime DEFAULT NULL,
  PRIMARY KEY (answer_no, question_id)
) ENGINE=InnoDB DEFAULT CHARSET=utf8mb4;

CREATE TABLE IF NOT EXISTS smdm_question (
  id int NOT NULL AUTO_INCREMENT,
  answer varchar(255) DEFAULT NULL,
  content text DEFAULT NULL,
  type varchar(255) DEFAULT NULL,
  create_by varchar(255) DEFAULT NULL,
  create_time datetime DEFAULT NULL,
  last_update_by varchar(255) DEFAULT NULL,
  last_update_time datetime DEFAULT NULL,
  PRIMARY KEY (id)
) ENGINE=InnoDB DEFAULT CHARSET=utf8mb4;

CREATE TABLE IF NOT EXISTS smdm_questionnaire (
  id int NOT NULL AUTO_INCREMENT,
  name varchar(255) DEFAULT NULL,
  question_ids varchar(255) DEFAULT NULL,
  create_by varchar(255) DEFAULT NULL,
  create_time datetime DEFAULT NULL,
  last_update_by varchar(255) DEFAULT NULL,
  last_update_time datetime DEFAULT NULL,
  PRIMARY KEY (id)
) ENGINE=InnoDB DEFAULT CHARSET=utf8mb4;

CREATE TABLE IF NOT EXISTS smdm_questionnaire_question (
  id int NOT NULL AUTO_INCREMENT,
  question_id int DEFAULT NULL,
  questionnaire_id int DEFAULT NULL,
  sort int DEFAULT NULL,
  PRIMARY KEY (id)
) ENGINE=InnoDB DEFAULT CHARSET=utf8mb4;

CREATE TABLE IF NOT EXISTS smdm_questionnaire_user (
  id int NOT NULL AUTO_INCREMENT,
  answer_no varchar(255) DEFAULT NULL,
  pool_id int DEFAULT NULL,
  question_id int DEFAULT NULL,
  questionnaire_id int DEFAULT NULL,
  staff_id int DEFAULT NULL,
  user_answer varchar(255) DEFAULT NULL,
  PRIMARY KEY (id)
) ENGINE=InnoDB DEFAULT CHARSET=utf8mb4;

CREATE TABLE IF NOT EXISTS smdm_repaired_progress (
  id int NOT NULL AUTO_INCREMENT,
  user_id int DEFAULT NULL,
  repaired_num int DEFAULT NULL,
  wait_repaired_num int DEFAULT NULL,
  error_num int DEFAULT NULL,
  is_deleted int DEFAULT NULL,
  create_by varchar(255) DEFAULT NULL,
  create_time datetime DEFAULT NULL,
  last_update_by varchar(255) DEFAULT NULL,
  last_update_time datetime DEFAULT NULL,
  remark varchar(255) DEFAULT NULL,
  username varchar(255) DEFAULT NULL,
  count_repaired_num int DEFAULT NULL,
  PRIMARY KEY (id)
) ENGINE=InnoDB DEFAULT CHARSET=utf8mb4;

CREATE TABLE IF NOT EXISTS smdm_sms_mo (
  id int NOT NULL AUTO_INCREMENT,
  content text DEFAULT NULL,
  exno varchar(255) DEFAULT NULL,
  mobile varchar(255) DEFAULT NULL,
  msgid varchar(255) DEFAULT NULL,
  pre_regist_result int DEFAULT NULL,
  pre_regist_time datetime DEFAULT NULL,
  rtime datetime DEFAULT NULL,
  spno varchar(255) DEFAULT NULL,
  create_by varchar(255) DEFAULT NULL,
  create_time datetime DEFAULT NULL,
  last_update_by varchar(255) DEFAULT NULL,
  last_update_time datetime DEFAULT NULL,
  PRIMARY KEY (id)
) ENGINE=InnoDB DEFAULT CHARSET=utf8mb4;

CREATE TABLE IF NOT EXISTS smdm_trrt_seat_log (
  id int NOT NULL AUTO_INCREMENT,
  seat_id int DEFAULT NULL,
  user_id int DEFAULT NULL,
  user_name varchar(255) DEFAULT NULL,
  create_time datetime DEFAULT NULL,
  PRIMARY KEY (id)
) ENGINE=InnoDB DEFAULT CHARSET=utf8mb4;

CREATE TABLE IF NOT EXISTS smdm_trrt_seat (
  id int NOT NULL AUTO_INCREMENT,
  cno varchar(255) DEFAULT NULL,
  enable int DEFAULT NULL,
  password varchar(255) DEFAULT NULL,
  user_id int DEFAULT NULL,
  user_name varchar(255) DEFAULT NULL,
  create_by varchar(255) DEFAULT NULL,
  create_time datetime DEFAULT NULL,
  last_update_by varchar(255) DEFAULT NULL,
  last_update_time datetime DEFAULT NULL,
  PRIMARY KEY (id)
) ENGINE=InnoDB DEFAULT CHARSET=utf8mb4;

CREATE TABLE IF NOT EXISTS smdm_view_mobile (
  id int NOT NULL AUTO_INCREMENT,
  baseinfo_id int DEFAULT NULL,
  create_time datetime DEFAULT NULL,
  type int DEFAULT NULL,
  user_id int DEFAULT NULL,
  PRIMARY KEY (id)
) ENGINE=InnoDB DEFAULT CHARSET=utf8mb4;

CREATE TABLE IF NOT EXISTS smdm_workbench_register_record (
  id int NOT NULL AUTO_INCREMENT,
  baseinfo_id int DEFAULT NULL,
  contact_task_id int DEFAULT NULL,
  pre_regist_time datetime DEFAULT NULL,
  update_by varchar(255) DEFAULT NULL,
  update_time datetime DEFAULT NULL,
  user_id int DEFAULT NULL,
  create_by varchar(255) DEFAULT NULL,
  create_time datetime DEFAULT NULL,
  last_update_by varchar(255) DEFAULT NULL,
  last_update_time datetime DEFAULT NULL,
  PRIMARY KEY (id)
) ENGINE=InnoDB DEFAULT CHARSET=utf8mb4;
