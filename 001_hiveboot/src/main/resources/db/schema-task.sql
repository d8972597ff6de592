CREATE TABLE IF NOT EXISTS bus_contact_log (
  id int NOT NULL AUTO_INCREMENT,
  bus_id int DEFAULT NULL,
  mode int DEFAULT NULL,
  contact_result int DEFAULT NULL,
  contact_detail int DEFAULT NULL,
  contact_remark varchar(255) DEFAULT NULL,
  record_url varchar(1024) DEFAULT NULL,
  attachment_url varchar(1024) DEFAULT NULL,
  call_duration int DEFAULT NULL,
  template_id int DEFAULT NULL,
  contact_user_id int DEFAULT NULL,
  contact_user_name varchar(255) DEFAULT NULL,
  be_contact_user_name varchar(255) DEFAULT NULL,
  be_contact_mode varchar(255) DEFAULT NULL,
  contact_time datetime DEFAULT NULL,
  next_contact_time datetime DEFAULT NULL,
  create_by varchar(255) DEFAULT NULL,
  create_time datetime DEFAULT NULL,
  last_update_by varchar(255) DEFAULT NULL,
  last_update_time datetime DEFAULT NULL,
  remark varchar(255) DEFAULT NULL,
  PRIMARY KEY (id)
) ENGINE=InnoDB DEFAULT CHARSET=utf8mb4;

CREATE TABLE IF NOT EXISTS smdm_bus_detail (
  id int NOT NULL AUTO_INCREMENT,
  contact varchar(255) DEFAULT NULL,
  driver_contact varchar(255) DEFAULT NULL,
  driver_mobile varchar(255) DEFAULT NULL,
  mobile varchar(255) DEFAULT NULL,
  operating_passenger int DEFAULT NULL,
  plate_number varchar(255) DEFAULT NULL,
  return_time datetime DEFAULT NULL,
  start_address varchar(255) DEFAULT NULL,
  start_time datetime DEFAULT NULL,
  task_baseinfo_id int DEFAULT NULL,
  arrived int DEFAULT 0,
  create_by varchar(255) DEFAULT NULL,
  create_time datetime DEFAULT NULL,
  last_update_by varchar(255) DEFAULT NULL,
  last_update_time datetime DEFAULT NULL,
  PRIMARY KEY (id)
) ENGINE=InnoDB DEFAULT CHARSET=utf8mb4;

CREATE TABLE IF NOT EXISTS smdm_bus_task_baseinfo (
  id int NOT NULL AUTO_INCREMENT,
  contact varchar(255) DEFAULT NULL,
  mobile varchar(255) DEFAULT NULL,
  remark varchar(255) DEFAULT NULL,
  return_address varchar(255) DEFAULT NULL,
  return_time datetime DEFAULT NULL,
  send_car int DEFAULT NULL,
  start_address varchar(255) DEFAULT NULL,
  start_time datetime DEFAULT NULL,
  task_id int DEFAULT NULL,
  team_business_id int DEFAULT NULL,
  team_business_name varchar(255) DEFAULT NULL,
  total_count int DEFAULT NULL,
  create_by varchar(255) DEFAULT NULL,
  create_time datetime DEFAULT NULL,
  last_update_by varchar(255) DEFAULT NULL,
  last_update_time datetime DEFAULT NULL,
  PRIMARY KEY (id)
) ENGINE=InnoDB DEFAULT CHARSET=utf8mb4;

CREATE TABLE IF NOT EXISTS smdm_bus_task (
  id int NOT NULL AUTO_INCREMENT,
  exhibit_name varchar(255) DEFAULT NULL,
  name varchar(255) DEFAULT NULL,
  number int DEFAULT NULL,
  task_status int DEFAULT NULL,
  create_by varchar(255) DEFAULT NULL,
  create_time datetime DEFAULT NULL,
  last_update_by varchar(255) DEFAULT NULL,
  last_update_time datetime DEFAULT NULL,
  PRIMARY KEY (id)
) ENGINE=InnoDB DEFAULT CHARSET=utf8mb4;

CREATE TABLE IF NOT EXISTS smdm_email_ldcx_report (
  id bigint NOT NULL AUTO_INCREMENT,
  mid bigint DEFAULT NULL,
  task_id varchar(255) DEFAULT NULL,
  target_email varchar(255) DEFAULT NULL,
  delivered_status varchar(255) DEFAULT NULL,
  dns varchar(255) DEFAULT NULL,
  open_status int DEFAULT NULL,
  click_status int DEFAULT NULL,
  unsubscriptions_status int DEFAULT NULL,
  complaints_status int DEFAULT NULL,
  create_time datetime DEFAULT NULL,
  create_by varchar(255) DEFAULT NULL,
  last_update_time datetime DEFAULT NULL,
  last_update_by varchar(255) DEFAULT NULL,
  detial_type int DEFAULT NULL,
  PRIMARY KEY (id)
) ENGINE=InnoDB DEFAULT CHARSET=utf8mb4;

CREATE TABLE IF NOT EXISTS smdm_email_task (
  id int NOT NULL AUTO_INCREMENT,
  email text DEFAULT NULL,
  favorite_ids varchar(255) DEFAULT NULL,
  name varchar(255) DEFAULT NULL,
  send_status int DEFAULT NULL,
  send_time datetime DEFAULT NULL,
  status int DEFAULT NULL,
  task_associated_type int DEFAULT NULL,
  task_status int DEFAULT 0,
  template_id int DEFAULT NULL,
  user_id int DEFAULT NULL,
  webpower_mailing_id int DEFAULT NULL,
  create_by varchar(255) DEFAULT NULL,
  create_time datetime DEFAULT NULL,
  last_update_by varchar(255) DEFAULT NULL,
  last_update_time datetime DEFAULT NULL,
  PRIMARY KEY (id)
) ENGINE=InnoDB DEFAULT CHARSET=utf8mb4;

CREATE TABLE IF NOT EXISTS smdm_email_webpower_log (
  id int NOT NULL AUTO_INCREMENT,
  mailing_id int DEFAULT NULL,
  mailing_name varchar(255) DEFAULT NULL,
  email varchar(255) DEFAULT NULL,
  delivered_status int DEFAULT NULL,
  click_count int DEFAULT NULL,
  create_by varchar(255) DEFAULT NULL,
  create_time datetime DEFAULT NULL,
  last_update_by varchar(255) DEFAULT NULL,
  last_update_time datetime DEFAULT NULL,
  PRIMARY KEY (id)
) ENGINE=InnoDB DEFAULT CHARSET=utf8mb4;

CREATE TABLE IF NOT EXISTS smdm_send_card_task_baseinfo (
  id int NOT NULL AUTO_INCREMENT,
  addressee varchar(255) DEFAULT NULL,
  mobile varchar(255) DEFAULT NULL,
  task_id int DEFAULT NULL,
  team_business_id int DEFAULT NULL,
  create_by varchar(255) DEFAULT NULL,
  create_time datetime DEFAULT NULL,
  last_update_by varchar(255) DEFAULT NULL,
  last_update_time datetime DEFAULT NULL,
  PRIMARY KEY (id)
) ENGINE=InnoDB DEFAULT CHARSET=utf8mb4;

CREATE TABLE IF NOT EXISTS smdm_send_card_task (
  id int NOT NULL AUTO_INCREMENT,
  exhibit_name varchar(255) DEFAULT NULL,
  name varchar(255) DEFAULT NULL,
  number int DEFAULT NULL,
  task_status int DEFAULT NULL,
  create_by varchar(255) DEFAULT NULL,
  create_time datetime DEFAULT NULL,
  last_update_by varchar(255) DEFAULT NULL,
  last_update_time datetime DEFAULT NULL,
  PRIMARY KEY (id)
) ENGINE=InnoDB DEFAULT CHARSET=utf8mb4;

CREATE TABLE IF NOT EXISTS smdm_sms_meng_wang_report (
  task_id varchar(255) DEFAULT NULL,
  send_user_id int DEFAULT NULL,
  message_id varchar(255) DEFAULT NULL,
  mobile varchar(255) DEFAULT NULL,
  send_status int DEFAULT NULL,
  receive_status int DEFAULT NULL,
  pknum int DEFAULT NULL,
  pktotal int DEFAULT NULL,
  errcode varchar(255) DEFAULT NULL,
  errdesc varchar(255) DEFAULT NULL,
  hive_send_time datetime DEFAULT NULL,
  operator_send_time datetime DEFAULT NULL,
  create_time datetime DEFAULT NULL,
  create_by varchar(255) DEFAULT NULL,
  last_update_time datetime DEFAULT NULL,
  last_update_by varchar(255) DEFAULT NULL,
  send_sms_total int DEFAULT NULL,
  send_total int DEFAULT NULL,
  send_success_total int DEFAULT NULL,
  send_fail_total int DEFAULT NULL,
  shut_down_total int DEFAULT NULL,
  sensitive_words_total int DEFAULT NULL,
  black_list_total int DEFAULT NULL,
  unknown_total int DEFAULT NULL,
  others_total int DEFAULT NULL,
  detail_type int DEFAULT NULL,
  id int NOT NULL AUTO_INCREMENT,
  PRIMARY KEY (id)
) ENGINE=InnoDB DEFAULT CHARSET=utf8mb4;

CREATE TABLE IF NOT EXISTS smdm_sms_mw_log (
  id int NOT NULL AUTO_INCREMENT,
  baseinfo_id int DEFAULT NULL,
  baseinfo_name varchar(255) DEFAULT NULL,
  baseinfo_type int DEFAULT NULL,
  business_name varchar(255) DEFAULT NULL,
  cust_id varchar(255) DEFAULT NULL,
  department varchar(255) DEFAULT NULL,
  mobile varchar(255) DEFAULT NULL,
  position varchar(255) DEFAULT NULL,
  send_status int DEFAULT NULL,
  status int DEFAULT NULL,
  task_id int DEFAULT NULL,
  create_by varchar(255) DEFAULT NULL,
  create_time datetime DEFAULT NULL,
  last_update_by varchar(255) DEFAULT NULL,
  last_update_time datetime DEFAULT NULL,
  PRIMARY KEY (id)
) ENGINE=InnoDB DEFAULT CHARSET=utf8mb4;

CREATE TABLE IF NOT EXISTS smdm_sms_task (
  id int NOT NULL AUTO_INCREMENT,
  favorite_ids varchar(255) DEFAULT NULL,
  name varchar(255) DEFAULT NULL,
  send_status int DEFAULT NULL,
  send_time datetime DEFAULT NULL,
  status int DEFAULT NULL,
  task_associated_type int DEFAULT NULL,
  task_status int DEFAULT 0,
  template_id int DEFAULT NULL,
  user_id int DEFAULT NULL,
  create_by varchar(255) DEFAULT NULL,
  create_time datetime DEFAULT NULL,
  last_update_by varchar(255) DEFAULT NULL,
  last_update_time datetime DEFAULT NULL,
  PRIMARY KEY (id)
) ENGINE=InnoDB DEFAULT CHARSET=utf8mb4;

CREATE TABLE IF NOT EXISTS smdm_sms_webpower_click (
  id int NOT NULL AUTO_INCREMENT,
  browser varchar(255) DEFAULT NULL,
  browser_version varchar(255) DEFAULT NULL,
  click_date datetime DEFAULT NULL,
  create_time datetime DEFAULT NULL,
  ip varchar(255) DEFAULT NULL,
  last_update_time datetime DEFAULT NULL,
  link varchar(1024) DEFAULT NULL,
  message_id varchar(255) DEFAULT NULL,
  mobile varchar(255) DEFAULT NULL,
  next_id varchar(255) DEFAULT NULL,
  short_url varchar(1024) DEFAULT NULL,
  signature varchar(255) DEFAULT NULL,
  `system` varchar(255) DEFAULT NULL,
  PRIMARY KEY (id)
) ENGINE=InnoDB DEFAULT CHARSET=utf8mb4;

CREATE TABLE IF NOT EXISTS smdm_sms_webpower_code (
  id int NOT NULL AUTO_INCREMENT,
  classify varchar(255) DEFAULT NULL,
  code varchar(255) DEFAULT NULL,
  reason varchar(255) DEFAULT NULL,
  PRIMARY KEY (id)
) ENGINE=InnoDB DEFAULT CHARSET=utf8mb4;

CREATE TABLE IF NOT EXISTS smdm_sms_webpower_log (
  id int NOT NULL AUTO_INCREMENT,
  api_result varchar(255) DEFAULT NULL,
  baseinfo_id int DEFAULT NULL,
  baseinfo_name varchar(255) DEFAULT NULL,
  baseinfo_type int DEFAULT NULL,
  business_name varchar(255) DEFAULT NULL,
  code_classify varchar(255) DEFAULT NULL,
  deliver_status varchar(255) DEFAULT NULL,
  delivered_time datetime DEFAULT NULL,
  department varchar(255) DEFAULT NULL,
  last_message_id varchar(255) DEFAULT NULL,
  message_id varchar(255) DEFAULT NULL,
  mobile varchar(255) DEFAULT NULL,
  next_id varchar(255) DEFAULT NULL,
  next_message_id varchar(255) DEFAULT NULL,
  position varchar(255) DEFAULT NULL,
  remark varchar(255) DEFAULT NULL,
  schedule_time datetime DEFAULT NULL,
  send_status int DEFAULT NULL,
  send_user_id int DEFAULT NULL,
  sms_count int DEFAULT NULL,
  status int DEFAULT NULL,
  task_id int DEFAULT NULL,
  create_by varchar(255) DEFAULT NULL,
  create_time datetime DEFAULT NULL,
  last_update_by varchar(255) DEFAULT NULL,
  last_update_time datetime DEFAULT NULL,
  PRIMARY KEY (id)
) ENGINE=InnoDB DEFAULT CHARSET=utf8mb4;
